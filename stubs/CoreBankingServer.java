/*
 * Stand-in for the core-banking REST service that CoreBankingOperations calls; the real server
 * can't be had here. It listens on 127.0.0.1, holds in memory the savings accounts it is started
 * with and serves only the paths CoreBankingOperations uses, under any base path:
 *
 *   java -cp "target/lib/*" stubs/CoreBankingServer.java PORT TENANT USER:PASSWORD ID:NUMBER:NAME:BALANCE...
 *
 * Requests without the tenant header or Basic credentials it was started with get 401.
 */
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoreBankingServer {
    static final ObjectMapper MAPPER = new ObjectMapper();
    static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    static final Map<String, Transaction> TRANSACTIONS = new HashMap<>();
    static int lastId = 0;
    static String tenant;
    static String authorization;

    static class Account {
        String id, number, name, status = "active";
        BigDecimal balance, onHold = BigDecimal.ZERO;
        boolean debitBlocked;

        BigDecimal available() {
            return balance.subtract(onHold);
        }
    }

    static class Transaction {
        String accountId, type;
        BigDecimal amount;
        boolean reversed;
    }

    static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        tenant = args[1];
        authorization = "Basic " + Base64.getEncoder().encodeToString(args[2].getBytes(StandardCharsets.UTF_8));
        for (int i = 3; i < args.length; i++) {
            String[] parts = args[i].split(":");
            Account account = new Account();
            account.id = parts[0];
            account.number = parts[1];
            account.name = parts[2];
            account.balance = new BigDecimal(parts[3]);
            ACCOUNTS.put(account.id, account);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", CoreBankingServer::handle);
        server.start();
        System.out.println("Core-banking stand-in listening on 127.0.0.1:" + args[0] + " with accounts " + ACCOUNTS.keySet());
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            if (!tenant.equals(exchange.getRequestHeaders().getFirst("Fineract-Platform-TenantId"))
                    || !authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                throw new Refused(401, "Unauthenticated");
            }
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            JsonNode body = MAPPER.readTree(exchange.getRequestBody().readAllBytes());
            answer = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, body);
        } catch (Refused e) {
            status = e.status;
            // Error bodies here carry only httpStatusCode and defaultUserMessage, while Fineract
            // error responses also include developerMessage, userMessageGlobalisationCode and an
            // errors list.
            answer = Map.of("httpStatusCode", String.valueOf(e.status), "defaultUserMessage", e.getMessage());
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    static Object route(String method, String path, Map<String, String> query, JsonNode body) {
        String command = query.getOrDefault("command", "");
        Matcher m;
        if (method.equals("GET")) {
            if ((m = match("/savingsaccounts/account/([^/]+)", path)) != null) {
                return summary(byNumber(m.group(1)));
            }
            if ((m = match("/savingsaccounts/([^/]+)", path)) != null) {
                return summary(account(m.group(1)));
            }
            if ((m = match("/account/lookup(/card)?", path)) != null) {
                return lookup(byNumber(query.get("accountNo")), "true".equals(query.get("balanceNeeded")));
            }
        } else if (method.equals("POST")) {
            if ((m = match("/savingsaccounts/([^/]+)/transactions/([^/]+)", path)) != null) {
                return onTransaction(account(m.group(1)), m.group(2), command);
            }
            if ((m = match("/savingsaccounts/([^/]+)/transactions", path)) != null) {
                return transact(account(m.group(1)), command, amount(body));
            }
            // Only fromAccountId, toAccountId and transactionAmount are read here, whereas
            // Fineract's account-transfer endpoint also requires office, client, account-type,
            // transfer-date and description fields; this stub neither needs nor checks them.
            if (match("/accounttransfers", path) != null) {
                Account from = account(body.path("fromAccountId").asText());
                Account to = account(body.path("toAccountId").asText());
                BigDecimal amount = amount(body);
                checkCredit(to);
                transact(from, "withdrawal", amount);
                transact(to, "deposit", amount);
                return Map.of("savingsId", from.id, "resourceId", ++lastId);
            }
            if ((m = match("/savingsaccounts/([^/]+)", path)) != null) {
                return onAccount(account(m.group(1)), command);
            }
        }
        throw new Refused(404, "No resource at " + method + " " + path);
    }

    static Matcher match(String pattern, String path) {
        Matcher m = Pattern.compile(".*" + pattern).matcher(path);
        return m.matches() ? m : null;
    }

    static Account account(String id) {
        Account account = ACCOUNTS.get(id);
        if (account == null) {
            throw new Refused(404, "Savings account with identifier " + id + " does not exist");
        }
        return account;
    }

    static Account byNumber(String number) {
        return ACCOUNTS.values().stream().filter(a -> a.number.equals(number)).findFirst()
                .orElseThrow(() -> new Refused(404, "Savings account with number " + number + " does not exist"));
    }

    /**
     * Only transactionAmount is read from the body, whereas Fineract also requires
     * transactionDate, dateFormat and locale on savings transactions and rejects requests that
     * lack them; this stub makes no such check.
     */
    static BigDecimal amount(JsonNode body) {
        try {
            BigDecimal amount = new BigDecimal(body.path("transactionAmount").asText());
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Refused(400, "transactionAmount must be a positive amount");
    }

    static void checkCredit(Account account) {
        if (!account.status.equals("active")) {
            throw new Refused(403, "Account " + account.id + " is " + account.status);
        }
    }

    static void checkDebit(Account account, BigDecimal amount) {
        checkCredit(account);
        if (account.debitBlocked) {
            throw new Refused(403, "Account " + account.id + " is blocked for debits");
        }
        checkFunds(account, amount);
    }

    static void checkFunds(Account account, BigDecimal amount) {
        if (account.available().compareTo(amount) < 0) {
            throw new Refused(403, "Insufficient account balance on account " + account.id);
        }
    }

    static Map<String, Object> transact(Account account, String command, BigDecimal amount) {
        switch (command) {
            case "deposit" -> {
                checkCredit(account);
                account.balance = account.balance.add(amount);
            }
            case "withdrawal" -> {
                checkDebit(account, amount);
                account.balance = account.balance.subtract(amount);
            }
            case "holdAmount" -> {
                checkDebit(account, amount);
                account.onHold = account.onHold.add(amount);
            }
            default -> throw new Refused(400, "Unsupported transaction command: " + command);
        }
        Transaction transaction = new Transaction();
        transaction.accountId = account.id;
        transaction.type = command;
        transaction.amount = amount;
        TRANSACTIONS.put(String.valueOf(++lastId), transaction);
        return Map.of("savingsId", account.id, "resourceId", lastId);
    }

    static Map<String, Object> onTransaction(Account account, String transactionId, String command) {
        Transaction transaction = TRANSACTIONS.get(transactionId);
        if (transaction == null || !transaction.accountId.equals(account.id)) {
            throw new Refused(404, "Transaction " + transactionId + " does not exist on account " + account.id);
        }
        if (transaction.reversed) {
            throw new Refused(403, "Transaction " + transactionId + " is already reversed or released");
        }
        if (command.equals("releaseAmount") && transaction.type.equals("holdAmount")) {
            account.onHold = account.onHold.subtract(transaction.amount);
        } else if (command.equals("undo") && transaction.type.equals("deposit")) {
            checkFunds(account, transaction.amount);
            account.balance = account.balance.subtract(transaction.amount);
        } else if (command.equals("undo") && transaction.type.equals("withdrawal")) {
            account.balance = account.balance.add(transaction.amount);
        } else {
            throw new Refused(400, "Command " + command + " does not apply to a " + transaction.type + " transaction");
        }
        transaction.reversed = true;
        return Map.of("savingsId", account.id, "resourceId", transactionId);
    }

    static Map<String, Object> onAccount(Account account, String command) {
        if (account.status.equals("closed")) {
            throw new Refused(403, "Account " + account.id + " is closed");
        }
        switch (command) {
            // Fineract requires a closedOnDate for the close command and also offers unblockDebit,
            // but this stub needs no date and has no unblockDebit command, so unblock resets
            // status without clearing debitBlocked.
            case "close" -> account.status = "closed";
            case "block" -> account.status = "blocked";
            case "unblock" -> account.status = "active";
            case "blockDebit" -> account.debitBlocked = true;
            default -> throw new Refused(400, "Unsupported account command: " + command);
        }
        return Map.of("savingsId", account.id, "resourceId", account.id);
    }

    static Map<String, Object> summary(Account account) {
        return Map.of("id", account.id, "accountNo", account.number, "status", account.status,
                "summary", Map.of("accountBalance", account.balance, "availableBalance", account.available(),
                        "totalOnHold", account.onHold));
    }

    static Map<String, Object> lookup(Account account, boolean withBalance) {
        Map<String, Object> lookup = new LinkedHashMap<>();
        lookup.put("accountNo", account.number);
        lookup.put("savingId", account.id);
        lookup.put("accountName", account.name);
        lookup.put("currency", "NGN");
        lookup.put("status", account.status);
        lookup.put("exist", true);
        if (withBalance) {
            lookup.put("availableBalance", account.available());
            lookup.put("ledgerBalance", account.balance);
        }
        return lookup;
    }
}
