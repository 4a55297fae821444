// Stand-in for the game's RenderPipelines (host class; not shipped with the mod).
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class class_10799 {
    /** GUI_TEXTURED */
    public static final RenderPipeline field_56883 = new RenderPipeline();

    private class_10799() {
    }
}
