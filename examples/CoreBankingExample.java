/*
 * Credits, debits, transfers and looks an account up through CoreBankingOperations, against the
 * core-banking stand-in in stubs/ (see the README):
 *
 *   java -cp "target/classes:target/lib/*" examples/CoreBankingExample.java PORT
 */
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.vellavex.configs.AppProperties;
import org.vellavex.implementations.ApiClient;
import org.vellavex.implementations.CoreBankingOperations;
import org.vellavex.models.CoreBankingResponse;
import org.vellavex.models.cba.mifos.AccountLookup;
import org.vellavex.models.cba.mifos.MifosCreditRequest;

/**
 * Runs each core-banking call once against a local server whose port is the only argument,
 * printing every outcome instead of checking it.
 */
public class CoreBankingExample {
    public static void main(String[] args) throws Exception {
        // args[0] is required: with no argument the program fails with
        // ArrayIndexOutOfBoundsException before any request is made.
        String baseUrl = "http://127.0.0.1:" + args[0];
        AppProperties.CbaOperations cba = new AppProperties.CbaOperations();
        // Write calls go under the Fineract API path on the same host, while lookups use the bare
        // base URL.
        cba.setCbaUrl(baseUrl + "/fineract-provider/api/v1");
        cba.setLookupUrl(baseUrl);
        cba.setFineractPlatformTenantId("default");
        // Credentials are one user:password string, which the calls send as HTTP basic auth.
        cba.setConcatenatedBasicAuthCredentials("mifos:password");
        AppProperties appProperties = AppProperties.builder().cbaOperations(cba).build();
        CoreBankingOperations operations = new CoreBankingOperations(appProperties.getCbaOperations(), new ObjectMapper(), new ApiClient());

        // Credit and debit take the account id both as the first argument and as toAccountId;
        // fromAccountId stays null here because only the transfer reads it.
        CoreBankingResponse credit = operations.doAccountCredit("1", payment(null, "1", "5000"));
        System.out.println("credit 5000 to account 1: success=" + credit.isSuccess() + " transaction=" + credit.getResourceId());
        CoreBankingResponse debit = operations.doAccountDebit("1", payment(null, "1", "1200"));
        System.out.println("debit 1200 from account 1: success=" + debit.isSuccess() + " transaction=" + debit.getResourceId());
        CoreBankingResponse transfer = operations.doIntraTransfer(payment("1", "2", "2000"));
        System.out.println("transfer 2000 from account 1 to 2: success=" + transfer.isSuccess() + " transfer=" + transfer.getResourceId());

        // The lookup takes the ten-digit account number, not the short numeric id that the writes
        // use.
        AccountLookup lookup = operations.getBasicAccountDetailsAndBalance("0000000001");
        System.out.println("account " + lookup.getAccountNo() + " (" + lookup.getAccountName() + "): available="
                + lookup.getAvailableBalance() + " ledger=" + lookup.getLedgerBalance());

        // An amount far above the balance is expected to be refused, and the refusal comes back as
        // success=false with the service's message and error body rather than as an exception.
        CoreBankingResponse refused = operations.doAccountDebit("2", payment(null, "2", "1000000"));
        System.out.println("debit 1000000 from account 2: success=" + refused.isSuccess() + " message=" + refused.getMessage()
                + " error=" + refused.getErrorData());
    }

    /**
     * Builds a payment dated today in the core-banking date format; the amount string is parsed
     * into a BigDecimal, so "5000" is exact and a non-numeric string throws NumberFormatException.
     */
    static MifosCreditRequest payment(String fromAccountId, String toAccountId, String amount) {
        MifosCreditRequest request = new MifosCreditRequest();
        request.setFromAccountId(fromAccountId);
        request.setToAccountId(toAccountId);
        request.setTransactionAmount(new BigDecimal(amount));
        request.setTransactionDate(CoreBankingOperations.getMifosDate(LocalDate.now()));
        return request;
    }
}
