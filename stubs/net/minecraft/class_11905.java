// Stand-in for the game's CharInput (host record; not shipped with the mod).
package net.minecraft;

public record class_11905(int codepoint) {
}
