// Stand-in for Fabric loader's ClientModInitializer: a client entrypoint the host calls at start.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
