package com.fentavex.app.http.response;

/**
 * Base type of the beans carried in a response's data.
 */
public class ResponseBaseData {
}
