package app.http;

/**
 * Enumerates the two HTTP request methods, GET and POST.
 */
public enum HttpMethod {

    GET,
    POST;

}
