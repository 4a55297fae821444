// Stand-in for the game's RenderTickCounter (host interface; not shipped with the mod).
package net.minecraft;

public interface class_9779 {
}
