// Stand-in for the game's KeyInput (host record; not shipped with the mod).
package net.minecraft;

public record class_11908(int comp_4795) {
}
