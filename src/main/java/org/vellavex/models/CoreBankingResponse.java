package org.vellavex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * resourceId is the id the service gives what a write created, such as a transaction's id.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CoreBankingResponse {
    private boolean success;
    private String message;
    private String errorData;
    private String resourceId;
}
