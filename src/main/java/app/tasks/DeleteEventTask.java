/*
 * Deferred callback that, when invoked, asks the ReportService's repository to delete the stored
 * row of the captured report, selected by that report's id.
 */
package app.tasks;

import com.eltenix.analytics.internal.services.ReportService;
import com.eltenix.analytics.internal.storage.EventParam;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

import records.ReportRecord;
import storage.Condition;
import app.storage.param.ParamValue;

public final class DeleteEventTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ReportService reportService;
    public final ReportRecord report;

    public DeleteEventTask(ReportService reportService, ReportRecord report) {
        super(0);
        this.reportService = reportService;
        this.report = report;
    }

    @Override
    public Object invoke() {
        // The filter pairs the "_id" column name with the report's id wrapped as a LongValue,
        // under Condition.JEST_ONE.
        this.reportService.repository.delete(CollectionsKt.listOf(this.report), CollectionsKt.listOf(new EventParam("_id", new ParamValue.LongValue(this.report.id))), Condition.JEST_ONE);
        return Unit.INSTANCE;
    }
}
