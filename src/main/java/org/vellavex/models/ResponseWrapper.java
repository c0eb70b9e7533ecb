package org.vellavex.models;

import lombok.Builder;
import lombok.Getter;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The outcome of one HTTP exchange: the status code, and a pair of the HTTP message (or the
 * exception's message) and the body.
 */
@Builder
@Getter
public class ResponseWrapper {
    private int statusCode;
    private Pair<String, String> responseEntity;

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }
}
