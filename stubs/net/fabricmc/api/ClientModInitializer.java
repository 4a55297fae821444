// Stand-in for Fabric Loader's ClientModInitializer (host interface; not shipped with the mod).
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
