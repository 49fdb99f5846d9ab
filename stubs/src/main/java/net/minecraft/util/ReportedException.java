// Stand-in for Minecraft 1.12.2's ReportedException (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util;

import net.minecraft.crash.CrashReport;

public class ReportedException extends java.lang.RuntimeException {
    private final CrashReport crashReport;

    public ReportedException(CrashReport report) {
        super(report.func_71501_a(), report.func_71505_b());
        this.crashReport = report;
    }

    @Override
    public String getMessage() {
        return crashReport.func_71501_a();
    }
}
