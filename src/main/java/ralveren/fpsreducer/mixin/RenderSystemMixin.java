package ralveren.fpsreducer.mixin;

import ralveren.fpsreducer.handler.WakeupEventHandler;
import ralveren.fpsreducer.handler.glfw.InputEventHandler;

import com.mojang.blaze3d.systems.RenderSystem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * No-wait recovery: after each glfwWaitEventsTimeout of the frame-limit wait, input seen while idle
 * ends the wait at once, so an idle limit of 1 or 2 FPS does not hold back the recovery.
 */
@Mixin(value = RenderSystem.class, remap = false)
public class RenderSystemMixin {
    @Inject(method = "limitDisplayFPS", at = @At(value = "INVOKE", target = "Lorg/lwjgl/glfw/GLFW;glfwWaitEventsTimeout(D)V", shift = At.Shift.AFTER), cancellable = true, remap = false)
    private static void onWaitEvents(int fps, CallbackInfo ci) {
        if (InputEventHandler.INSTANCE.shouldStopWaiting()) {
            ci.cancel();
            WakeupEventHandler.checkWakeup();
        }
    }
}
