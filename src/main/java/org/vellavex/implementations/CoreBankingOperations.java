/*
 * Sends requests to a core banking REST service through ApiClient. Each request body is serialised
 * with the shared ObjectMapper, and headers() rebuilds the tenant and basic-auth headers for every
 * call. Account and transaction writes pass the returned ResponseWrapper to getResponse, so a
 * failed HTTP exchange comes back as a CoreBankingResponse with success false rather than as an
 * exception. Lookups parse the body themselves and throw CustomException on any failure. The three
 * collaborators are set once in the constructor and never reassigned, and no call depends on an
 * earlier one.
 */
package org.vellavex.implementations;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Credentials;
import okhttp3.Headers;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.vellavex.MessageContent;
import org.vellavex.enums.CBACommand;
import org.vellavex.exceptions.CustomException;
import org.vellavex.interfaces.ICoreBankingProps;
import org.vellavex.models.CoreBankingResponse;
import org.vellavex.models.ResponseWrapper;
import org.vellavex.models.cba.mifos.AccountClosure;
import org.vellavex.models.cba.mifos.AccountLookup;
import org.vellavex.models.cba.mifos.CoreMifosParams;
import org.vellavex.models.cba.mifos.IPaymentRequest;
import org.vellavex.models.cba.mifos.MifosResponse;

public class CoreBankingOperations {
    private static final Logger log = LoggerFactory.getLogger(CoreBankingOperations.class);
    /**
     * Immutable and shared by every caller. The pattern gives a two-digit day, the full month name
     * and a four-digit year. No locale is passed, so the month name follows the JVM default
     * locale.
     */
    static DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy");
    private final ICoreBankingProps iCoreBankingProps;
    private final ObjectMapper objectMapper;
    private final ApiClient apiClient;

    public CoreBankingOperations(ICoreBankingProps iCoreBankingProps, ObjectMapper objectMapper, ApiClient apiClient) {
        this.iCoreBankingProps = iCoreBankingProps;
        this.objectMapper = objectMapper;
        this.apiClient = apiClient;
    }

    public static String getMifosDate(LocalDate localDate) {
        return localDate.format(dateFormatter);
    }

    /**
     * The configured credential string must hold a user and a password separated by a colon, and
     * only the first two pieces of the split are used. A value with no colon has no index 1, and
     * the call fails before any request is sent. Credentials.basic turns the pair into a "Basic"
     * header with the base64 of user:password.
     */
    public static Headers headers(ICoreBankingProps iCoreBankingProps) {
        String[] concatenatedCredentials = iCoreBankingProps.getConcatenatedBasicAuthCredentials().split(":");
        String basicAuthed = Credentials.basic(concatenatedCredentials[0], concatenatedCredentials[1]);
        return Headers.of(
                "Fineract-Platform-TenantId", iCoreBankingProps.getFineractPlatformTenantId(),
                "Authorization", basicAuthed
        );
    }

    /**
     * Posts the whole AccountClosure as the body to the close command of the account it names. A
     * serialisation failure becomes CustomException("Bad Request"). A parse failure inside
     * getResponse is not caught here and leaves as a RuntimeException.
     */
    public CoreBankingResponse closeAccount(AccountClosure accountClosure) throws CustomException {
        try {
            ResponseWrapper response = apiClient.restExchange(
                    ApiClient.HttpMethod.POST.name(),
                    String.format("%s/savingsaccounts/%s?command=close", iCoreBankingProps.getCbaUrl(), accountClosure.getAccountId()),
                    objectMapper.writeValueAsString(accountClosure), headers(iCoreBankingProps)
            );
            return getResponse(response);
        } catch (JsonProcessingException e) {
            throw new CustomException(MessageContent.badRequest);
        }
    }

    /**
     * Posts the request to the account transfer endpoint, with no account id in the path.
     */
    public CoreBankingResponse doIntraTransfer(IPaymentRequest mifosPaymentRequest) throws Exception {
        try {
            ResponseWrapper response = apiClient.restExchange(
                    ApiClient.HttpMethod.POST.name(),
                    iCoreBankingProps.getCbaUrl() + "/accounttransfers",
                    objectMapper.writeValueAsString(mifosPaymentRequest), headers(iCoreBankingProps)
            );
            return getResponse(response);
        } catch (JsonProcessingException e) {
            throw new CustomException(MessageContent.badRequest);
        } catch (Exception e) {
            // Any other failure, including the RuntimeException thrown by getResponse on an
            // unreadable success body, is rethrown as a plain Exception carrying only the message,
            // so the original type and cause are lost to callers.
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Sends the blockDebit command to the account id taken from the request itself.
     */
    public CoreBankingResponse placeOnPnd(IPaymentRequest mifosPaymentRequest) throws Exception {
        try {
            ResponseWrapper response = apiClient.restExchange(ApiClient.HttpMethod.POST.name(),
                    String.format("%s/savingsaccounts/%s?command=blockDebit",
                            iCoreBankingProps.getCbaUrl(),
                            mifosPaymentRequest.getAccountId()),
                    objectMapper.writeValueAsString(mifosPaymentRequest), headers(iCoreBankingProps)
            );
            return getResponse(response);
        } catch (JsonProcessingException e) {
            throw new CustomException(MessageContent.badRequest);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * An explicit accountId takes precedence, and only a null one falls back to the request's id.
     * For example, doAccountDebit(null, req) with req.getAccountId() = "42" posts to
     * {cbaUrl}/savingsaccounts/42/transactions?command=withdrawal.
     */
    public CoreBankingResponse doAccountDebit(String accountId, IPaymentRequest mifosPaymentRequest) throws Exception {
        try {
            ResponseWrapper response = apiClient.restExchange(ApiClient.HttpMethod.POST.name(),
                    String.format("%s/savingsaccounts/%s/transactions?command=withdrawal",
                            iCoreBankingProps.getCbaUrl(),
                            accountId != null ? accountId :  mifosPaymentRequest.getAccountId()),
                    objectMapper.writeValueAsString(mifosPaymentRequest), headers(iCoreBankingProps)
            );
            return getResponse(response);
        } catch (JsonProcessingException e) {
            throw new CustomException(MessageContent.badRequest);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Uses the lookup base URL, not the CBA URL, and sends a GET with an empty body. The account
     * number is inserted into the query unencoded.
     */
    public AccountLookup getBasicAccountDetailsAndBalance(String accountNumber) throws CustomException {
        ResponseWrapper response = apiClient.restExchange(ApiClient.HttpMethod.GET.name(),
                String.format("%s/account/lookup/card?accountNo=%s&balanceNeeded=true", iCoreBankingProps.getLookupUrl(), accountNumber),
                "", headers(iCoreBankingProps)
        );
        if (response.isSuccessful()) {
            try {
                // The parse error message is dropped, and callers see only "Error occurred".
                return objectMapper.readValue(response.getResponseEntity().getValue(), AccountLookup.class);
            } catch (JsonProcessingException ignored) {
                throw new CustomException(MessageContent.errorOccurred);
            }
        } else {
            // On a non-success exchange, the wrapper's key becomes the exception message.
            throw new CustomException(response.getResponseEntity().getKey());
        }
    }

    /**
     * The path is chosen by getBy: "accountId" in any letter case selects the id path, and every
     * other value selects the /account/{number} path. A null getBy throws NullPointerException
     * before any request is sent.
     */
    public MifosResponse getAccountDetailsBy(String getBy, String accountParam) throws CustomException {
        ResponseWrapper response;
        if (getBy.equalsIgnoreCase("accountId")) {
            response = apiClient.restExchange(ApiClient.HttpMethod.GET.name(),
                    String.format("%s/savingsaccounts/%s?associations=all", iCoreBankingProps.getCbaUrl(), accountParam),
                    "", headers(iCoreBankingProps)
            );
        } else {
            response = apiClient.restExchange(ApiClient.HttpMethod.GET.name(),
                    String.format("%s/savingsaccounts/account/%s?associations=all", iCoreBankingProps.getCbaUrl(), accountParam),
                    "", headers(iCoreBankingProps)
            );
        }
        if (response.isSuccessful()) {
            LinkedHashMap<String, Object> result;
            try {
                result = objectMapper.readValue(response.getResponseEntity().getValue(), LinkedHashMap.class);
            } catch (JsonProcessingException ignored) {
                throw new CustomException(MessageContent.errorOccurred);
            }
            // Only the "summary" object is kept, and a body without one yields an empty map. The
            // cast holds because Jackson reads untyped nested objects as LinkedHashMap, a HashMap
            // subclass. A summary that is not a JSON object would fail the cast.
            return MifosResponse.builder().success(true).summary((HashMap) result.getOrDefault("summary", new HashMap<>())).build();
        } else {
            throw new CustomException(response.getResponseEntity().getKey());
        }
    }

    /**
     * Shared by every write method. A successful body is parsed and success is forced to true
     * whatever the body says. A failure is never thrown here: the wrapper's key becomes the
     * message and its raw value becomes errorData.
     */
    private CoreBankingResponse getResponse(ResponseWrapper responseWrapper) {
        try {
            if (responseWrapper.isSuccessful()) {
                CoreBankingResponse coreBankingResponse = objectMapper.readValue(responseWrapper.getResponseEntity().getValue(), CoreBankingResponse.class);
                coreBankingResponse.setSuccess(true);
                return coreBankingResponse;
            } else {
                return CoreBankingResponse.builder().success(false).message(responseWrapper.getResponseEntity().getKey()).errorData(responseWrapper.getResponseEntity().getValue()).build();
            }
        } catch (JsonProcessingException e) {
            // This is reached only when a success body can't be parsed.
            throw new RuntimeException(e);
        }
    }

    /**
     * Follows the same account id rule as doAccountDebit, but uses the deposit command.
     */
    public CoreBankingResponse doAccountCredit(String accountId, IPaymentRequest mifosPaymentRequest) throws Exception {
        try {
            ResponseWrapper response = apiClient.restExchange(ApiClient.HttpMethod.POST.name(),
                    String.format("%s/savingsaccounts/%s/transactions?command=deposit",
                            iCoreBankingProps.getCbaUrl(),
                            accountId != null ? accountId : mifosPaymentRequest.getAccountId()),
                    objectMapper.writeValueAsString(mifosPaymentRequest), headers(iCoreBankingProps)
            );
            CoreBankingResponse res = getResponse(response);
            // Logs the whole response at info level on both success and failure.
            log.info("credit response:: " + res);
            return res;
        } catch (JsonProcessingException e) {
            throw new CustomException(MessageContent.badRequest);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    public CoreBankingResponse undoTransaction(String accountId, String transactionId) throws Exception {
        try {
            // The body is always an empty JSON object, {}, because only the path identifies what
            // to undo.
            ResponseWrapper response = apiClient.restExchange(ApiClient.HttpMethod.POST.name(),
                    String.format("%s/savingsaccounts/%s/transactions/%s?command=undo",
                            iCoreBankingProps.getCbaUrl(),
                            accountId, transactionId),
                    objectMapper.writeValueAsString(new HashMap()), headers(iCoreBankingProps)
            );
            CoreBankingResponse res = getResponse(response);
            // This is the only write method that turns a failed response into an exception. The
            // CustomException is caught by the generic catch below and rethrown as a plain
            // Exception with the same message.
            if (!res.isSuccess()) {
                throw new CustomException(res.getMessage());
            }
            return res;
        } catch (JsonProcessingException e) {
            throw new CustomException(MessageContent.badRequest);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * The enum's text becomes the command query value, and load is sent as the body.
     */
    public CoreBankingResponse sendTransactionCommand(String accountId, CoreMifosParams load, CBACommand command) throws Exception {
        try {
            ResponseWrapper response = apiClient.restExchange(ApiClient.HttpMethod.POST.name(),
                    String.format("%s/savingsaccounts/%s/transactions?command=%s",
                            iCoreBankingProps.getCbaUrl(),
                            accountId, command.getText()),
                    objectMapper.writeValueAsString(load), headers(iCoreBankingProps)
            );
            return getResponse(response);
        } catch (JsonProcessingException e) {
            throw new CustomException(MessageContent.badRequest);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Same as the overload above, except that the transaction id adds a path segment so the
     * command targets one transaction.
     */
    public CoreBankingResponse sendTransactionCommand(String accountId, CoreMifosParams load, String transactionId, CBACommand command) throws Exception {
        try {
            ResponseWrapper response = apiClient.restExchange(ApiClient.HttpMethod.POST.name(),
                    String.format("%s/savingsaccounts/%s/transactions/%s?command=%s",
                            iCoreBankingProps.getCbaUrl(),
                            accountId, transactionId, command.getText()),
                    objectMapper.writeValueAsString(load), headers(iCoreBankingProps)
            );
            return getResponse(response);
        } catch (JsonProcessingException e) {
            throw new CustomException(MessageContent.badRequest);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Account-level command with an empty JSON object as the body.
     */
    public CoreBankingResponse sendCommand(String accountId, CBACommand command) throws Exception {
        try {
            ResponseWrapper response = apiClient.restExchange(ApiClient.HttpMethod.POST.name(),
                    String.format("%s/savingsaccounts/%s?command=%s",
                            iCoreBankingProps.getCbaUrl(),
                            accountId, command.getText()),
                    objectMapper.writeValueAsString(new HashMap()), headers(iCoreBankingProps)
            );
            return getResponse(response);
        } catch (JsonProcessingException e) {
            throw new CustomException(MessageContent.badRequest);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    public AccountLookup getBasicAccountDetails(String accountNumber, String amount) throws CustomException {
        // For example, account "123" with amount "500" gives
        // {lookupUrl}/account/lookup?accountNo=123&amount=500. A null or blank amount leaves the
        // amount parameter out.
        String lookupUrl = String.format("%s/account/lookup?accountNo=%s", iCoreBankingProps.getLookupUrl(), accountNumber);
        if (StringUtils.isNotBlank(amount)) {
            lookupUrl = lookupUrl + "&amount=" + amount;
        }
        ResponseWrapper response = apiClient.restExchange(ApiClient.HttpMethod.GET.name(),
                lookupUrl,
                "", headers(iCoreBankingProps)
        );
        if (response.isSuccessful()) {
            try {
                return objectMapper.readValue(response.getResponseEntity().getValue(), AccountLookup.class);
            } catch (JsonProcessingException e) {
                throw new CustomException(MessageContent.errorOccurred);
            }
        } else {
            throw new CustomException(response.getResponseEntity().getKey());
        }
    }

}
