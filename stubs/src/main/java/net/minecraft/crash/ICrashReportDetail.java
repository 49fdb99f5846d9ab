// Stand-in for Minecraft 1.12.2's ICrashReportDetail (not the real code): only what the mod calls, written from its calls.
package net.minecraft.crash;

public interface ICrashReportDetail<V> extends java.util.concurrent.Callable<V> {
}
