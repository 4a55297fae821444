// Stand-in for the game's RenderPipeline (host class; not shipped with the mod).
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
}
