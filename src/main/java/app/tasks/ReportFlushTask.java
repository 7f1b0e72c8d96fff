/*
 * Callback run after a send finishes: it marks the ReportService as not sending and starts one
 * more send if one was requested in between.
 */
package app.tasks;

import com.eltenix.analytics.internal.services.ReportService;

public final class ReportFlushTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ReportService reportService;

    public ReportFlushTask(ReportService reportService) {
        super(0);
        this.reportService = reportService;
    }

    @Override
    public Object invoke() {
        this.reportService.isSending = false;
        // A send requested meanwhile is started now
        if (this.reportService.sendRequested) {
            // Cleared before sendReports is called so the same request is not handled a second
            // time.
            this.reportService.sendRequested = false;
            this.reportService.sendReports();
        }
        return kotlin.Unit.INSTANCE;
    }
}
