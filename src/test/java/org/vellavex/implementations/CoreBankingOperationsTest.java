/*
 * Tests CoreBankingOperations against one MockWebServer that serves both the core-banking API
 * under /api and the lookup service under /lookup. Each test queues replies, makes calls, then
 * takes the recorded requests in the same order to check method, path, tenant and basic-auth
 * headers and the JSON body. Writes are expected to report refusals in the returned response,
 * while reads and undo throw. Every queued reply must be used by exactly one call, or later checks
 * would read the wrong request.
 */
package org.vellavex.implementations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.vellavex.configs.AppProperties;
import org.vellavex.enums.CBACommand;
import org.vellavex.exceptions.CustomException;
import org.vellavex.models.CoreBankingResponse;
import org.vellavex.models.cba.mifos.AccountClosure;
import org.vellavex.models.cba.mifos.AccountLookup;
import org.vellavex.models.cba.mifos.CoreMifosParams;
import org.vellavex.models.cba.mifos.MifosCreditRequest;
import org.vellavex.models.cba.mifos.MifosResponse;

class CoreBankingOperationsTest {
    private final ObjectMapper mapper = new ObjectMapper();
    private MockWebServer server;
    private CoreBankingOperations operations;

    /**
     * A call that may throw, so that write can run any operation and then check its reply.
     */
    interface Call {
        CoreBankingResponse run() throws Exception;
    }

    @BeforeEach
    void start() throws Exception {
        server = new MockWebServer();
        server.start();
        AppProperties.CbaOperations cba = new AppProperties.CbaOperations();
        // Both base URLs point at the same server; only the path prefix tells API calls from
        // lookups.
        cba.setCbaUrl(server.url("/api").toString());
        cba.setLookupUrl(server.url("/lookup").toString());
        cba.setFineractPlatformTenantId("tenant1");
        // Given as user:password; taken expects it sent as HTTP basic auth for admin and secret.
        cba.setConcatenatedBasicAuthCredentials("admin:secret");
        AppProperties appProperties = AppProperties.builder().cbaOperations(cba).build();
        operations = new CoreBankingOperations(appProperties.getCbaOperations(), mapper, new ApiClient());
    }

    @AfterEach
    void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Takes the next recorded request and checks method and path, plus the tenant id and
     * basic-auth headers expected on every core-banking call.
     */
    private RecordedRequest taken(String method, String path) throws Exception {
        RecordedRequest request = server.takeRequest();
        assertEquals(method, request.getMethod());
        assertEquals(path, request.getPath());
        assertEquals("tenant1", request.getHeader("Fineract-Platform-TenantId"));
        assertEquals(Credentials.basic("admin", "secret"), request.getHeader("Authorization"));
        return request;
    }

    /**
     * Queues a success reply with resourceId 77, runs the call, and checks that it succeeded and
     * that the JSON number 77 came back as the string "77". It then returns the posted JSON body
     * for further checks.
     */
    private JsonNode write(Call call, String path) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"savingsId\":9,\"resourceId\":77}"));
        CoreBankingResponse response = call.run();
        assertTrue(response.isSuccess());
        assertEquals("77", response.getResourceId());
        return mapper.readTree(taken("POST", path).getBody().readUtf8());
    }

    /**
     * A payment from account 3 to account 4 of 2500.50, dated 5 March 2024.
     */
    private MifosCreditRequest payment() {
        MifosCreditRequest request = new MifosCreditRequest();
        request.setFromAccountId("3");
        request.setToAccountId("4");
        request.setTransactionAmount(new BigDecimal("2500.50"));
        request.setTransactionDate(CoreBankingOperations.getMifosDate(LocalDate.of(2024, 3, 5)));
        return request;
    }

    @Test
    void paymentsPostTheRequestToTheirCommands() throws Exception {
        MifosCreditRequest request = payment();
        // With a null account id the credit goes to toAccountId, here 4.
        JsonNode body = write(() -> operations.doAccountCredit(null, request), "/api/savingsaccounts/4/transactions?command=deposit");
        // 2500.50 is sent as a JSON number, which asDouble reads as 2500.5.
        assertEquals(2500.5, body.get("transactionAmount").asDouble());
        assertEquals(CoreBankingOperations.getMifosDate(LocalDate.of(2024, 3, 5)), body.get("transactionDate").asText());
        // The body also carries the default dateFormat and locale.
        assertEquals("dd MMMM yyyy", body.get("dateFormat").asText());
        assertEquals("en", body.get("locale").asText());

        // An explicit account id, 12, is used over toAccountId; null falls back to 4.
        write(() -> operations.doAccountDebit("12", request), "/api/savingsaccounts/12/transactions?command=withdrawal");
        write(() -> operations.doAccountDebit(null, request), "/api/savingsaccounts/4/transactions?command=withdrawal");
        // A transfer posts to accounttransfers with both ids in the body instead of the path.
        body = write(() -> operations.doIntraTransfer(request), "/api/accounttransfers");
        assertEquals("3", body.get("fromAccountId").asText());
        assertEquals("4", body.get("toAccountId").asText());
        // placeOnPnd sends blockDebit against the toAccountId account.
        write(() -> operations.placeOnPnd(request), "/api/savingsaccounts/4?command=blockDebit");
    }

    @Test
    void accountAndTransactionCommandsTargetTheirPaths() throws Exception {
        // closedOnDate is sent as given, and the account id goes into the path.
        AccountClosure closure = AccountClosure.builder().accountId("5").closedOnDate("05 March 2024").build();
        assertEquals("05 March 2024", write(() -> operations.closeAccount(closure), "/api/savingsaccounts/5?command=close").get("closedOnDate").asText());

        CoreMifosParams load = new CoreMifosParams();
        load.setTransactionAmount(BigDecimal.TEN);
        // Transaction commands put the account in the path and the command as a query parameter,
        // so HOLD_AMOUNT becomes holdAmount.
        assertEquals(10, write(() -> operations.sendTransactionCommand("5", load, CBACommand.HOLD_AMOUNT),
                "/api/savingsaccounts/5/transactions?command=holdAmount").get("transactionAmount").asInt());
        // The overload with a transaction id, 77, places it in the path before the command.
        write(() -> operations.sendTransactionCommand("5", load, "77", CBACommand.RELEASE_AMOUNT),
                "/api/savingsaccounts/5/transactions/77?command=releaseAmount");
        // Size 0 means a plain command posts an empty JSON object.
        assertEquals(0, write(() -> operations.sendCommand("5", CBACommand.BLOCK), "/api/savingsaccounts/5?command=block").size());
        write(() -> operations.sendCommand("5", CBACommand.UNBLOCK), "/api/savingsaccounts/5?command=unblock");
        // undo also posts an empty object, against the transaction's path.
        assertEquals(0, write(() -> operations.undoTransaction("5", "77"), "/api/savingsaccounts/5/transactions/77?command=undo").size());
    }

    @Test
    void refusedWritesComeBackUnsuccessfulAndRefusedUndoThrows() throws Exception {
        // setStatus gives a custom reason phrase, which becomes the response message, while the
        // body becomes errorData.
        server.enqueue(new MockResponse().setStatus("HTTP/1.1 403 Insufficient funds").setBody("{\"errors\":[]}"));
        CoreBankingResponse response = operations.doAccountDebit(null, payment());
        assertFalse(response.isSuccess());
        assertEquals("Insufficient funds", response.getMessage());
        assertEquals("{\"errors\":[]}", response.getErrorData());

        server.enqueue(new MockResponse().setStatus("HTTP/1.1 400 Already reversed"));
        // A refused undo throws instead, with the reason phrase as its message.
        Exception e = assertThrows(Exception.class, () -> operations.undoTransaction("5", "77"));
        assertEquals("Already reversed", e.getMessage());
    }

    @Test
    void accountDetailsKeepTheSummary() throws Exception {
        String body = "{\"id\":5,\"summary\":{\"accountBalance\":100.5}}";
        server.enqueue(new MockResponse().setBody(body));
        // The field name matches in any case: ACCOUNTID reads by id, and accountNo reads by
        // account number under /account/.
        MifosResponse byId = operations.getAccountDetailsBy("ACCOUNTID", "5");
        taken("GET", "/api/savingsaccounts/5?associations=all");
        assertTrue(byId.isSuccess());
        // summary is kept as the parsed map; a reply without one gives an empty map rather than
        // null.
        assertEquals(Map.of("accountBalance", 100.5), byId.getSummary());

        server.enqueue(new MockResponse().setBody("{\"id\":5}"));
        assertTrue(operations.getAccountDetailsBy("accountNo", "0001").getSummary().isEmpty());
        taken("GET", "/api/savingsaccounts/account/0001?associations=all");

        server.enqueue(new MockResponse().setStatus("HTTP/1.1 404 Account not found"));
        // A failed read throws CustomException carrying the reason phrase.
        assertEquals("Account not found",
                assertThrows(CustomException.class, () -> operations.getAccountDetailsBy("accountId", "6")).getMessage());
    }

    @Test
    void lookupsReadTheAccount() throws Exception {
        // Includes the unknown key extra, which AccountLookup ignores.
        String body = "{\"accountNo\":\"0001\",\"accountName\":\"Ada\",\"availableBalance\":40.0,\"extra\":1}";
        server.enqueue(new MockResponse().setBody(body));
        assertEquals("Ada", operations.getBasicAccountDetails("0001", "500").getAccountName());
        // A given amount is added as a query parameter.
        taken("GET", "/lookup/account/lookup?accountNo=0001&amount=500");

        server.enqueue(new MockResponse().setBody(body));
        // A blank amount is left off the query.
        operations.getBasicAccountDetails("0001", " ");
        taken("GET", "/lookup/account/lookup?accountNo=0001");

        server.enqueue(new MockResponse().setBody(body));
        AccountLookup lookup = operations.getBasicAccountDetailsAndBalance("0001");
        // The balance lookup uses the card path and asks for balanceNeeded=true.
        taken("GET", "/lookup/account/lookup/card?accountNo=0001&balanceNeeded=true");
        assertEquals(40.0, lookup.getAvailableBalance());

        server.enqueue(new MockResponse().setStatus("HTTP/1.1 404 No record found"));
        assertEquals("No record found",
                assertThrows(CustomException.class, () -> operations.getBasicAccountDetailsAndBalance("9")).getMessage());
        // A reply that is not JSON throws CustomException with the fixed message Error occurred
        // rather than the parser's message.
        server.enqueue(new MockResponse().setBody("not json"));
        assertEquals("Error occurred",
                assertThrows(CustomException.class, () -> operations.getBasicAccountDetails("9", null)).getMessage());
    }
}
