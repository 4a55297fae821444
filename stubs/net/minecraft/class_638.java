// Stand-in for the game's ClientWorld (host class; not shipped with the mod).
package net.minecraft;

public class class_638 {
}
