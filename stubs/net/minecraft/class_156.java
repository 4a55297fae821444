// Stand-in for the game's Util (host class; not shipped with the mod).
package net.minecraft;

import java.io.File;

public final class class_156 {
    private class_156() {
    }

    /** getOperatingSystem */
    public static class_158 method_668() {
        return class_158.CURRENT;
    }

    /** OperatingSystem: opening prints what would be opened. */
    public enum class_158 {
        CURRENT;

        public void method_672(File file) {
            HostStub.out.println("open " + file.getPath());
        }

        public void method_670(String url) {
            HostStub.out.println("open " + url);
        }
    }
}
