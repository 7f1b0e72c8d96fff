/*
 * An event or report that goes into the report sent to the backend: a code and its JSON form.
 */
package app.report;

public interface JsonReport {
    String getCode();

    String getJson();
}
