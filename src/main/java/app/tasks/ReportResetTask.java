/*
 * Callback that clears both sendRequested and isSending on the captured ReportService, so unlike
 * ReportFlushTask it drops any pending send request instead of starting it.
 */
package app.tasks;

import com.eltenix.analytics.internal.services.ReportService;

public final class ReportResetTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ReportService reportService;

    public ReportResetTask(ReportService reportService) {
        super(0);
        this.reportService = reportService;
    }

    @Override
    public Object invoke() {
        this.reportService.sendRequested = false;
        this.reportService.isSending = false;
        return kotlin.Unit.INSTANCE;
    }
}
