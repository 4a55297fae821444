// Stand-in for the game's SoundManager (host class; not shipped with the mod).
package net.minecraft;

public class class_1144 {
    /** play: prints the sound, or that no sounds.json declares it (the game logs that too). */
    public void method_4873(class_1113 sound) {
        class_2960 id = sound.method_4775();
        HostStub.out.println((HostStub.soundDeclared(id) ? "sound " : "unknown sound ") + id);
    }
}
