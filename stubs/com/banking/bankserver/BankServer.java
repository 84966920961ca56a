// Stands in for the bank's server: answers the app's service requests and REST calls on loopback from in-memory state.
package com.banking.bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Dispatcher of an okhttp MockWebServer on loopback. The bank's data lives in {@link #state}
 * (accounts with history, bill pay users, payees, payments, deposits, approvals, OOB destinations and steps,
 * recipients, locations, messages, quick balance, scheduled transfers, mobile cash, offers, payments page tokens). Service
 * requests are POSTed as JSON to /service and name their action code in "requestType"; failures
 * answer {"error": {errorType, errorCode, errorMessage, statusMessage}} with a 4xx status.
 * Requests name the user in the institutionUserId header; a session ends after
 * {@link #sessionTimeoutMillis} without requests.
 */
public final class BankServer extends Dispatcher {

    public static final String REGISTRATION_REQUIRED = "BP_REGISTRATION_REQUIRED";
    public static final String DISCLOSURE_REQUIRED = "BP_DISCLOSURE_ACCEPTANCE_REQUIRED";

    public final JsonObject state = JsonParser.parseString("""
            {accounts: {
              '1001': {acctIdentifier: '1001', nickName: 'Everyday Checking', displayAccNumber: '****1001',
                category: 'DEPOSIT', currentBalance: '2500.00', availableBalance: '2500.00', rdcAccountValue: 'RDC1001',
                transferFrom: true, transferTo: true,
                history: [{id: 'H1', date: '2024-05-01', description: 'Payroll', amount: '1800.00'}]},
              '1002': {acctIdentifier: '1002', nickName: 'Savings', displayAccNumber: '****1002', category: 'DEPOSIT',
                currentBalance: '8000.00', availableBalance: '8000.00', rdcAccountValue: 'RDC1002',
                transferFrom: true, transferTo: true, history: []},
              '2001': {acctIdentifier: '2001', nickName: 'Visa', displayAccNumber: '****2001', category: 'LOAN',
                accountTypeEnum: 'CREDIT_CARD_LOAN', currentBalance: '320.15', nextPayment: '25.00',
                lastStateMentBal: '300.00', dueDate: '2024-06-15', history: []}},
             billPayUsers: {jane: 'BP7001'}, disclosuresAccepted: {jane: true}, dataSeen: {},
             billPayConfig: {completeConfigurationReceived: true, disclosureAcceptanceEnabled: true,
                             registration: {url: '/billpay/registration'}},
             payees: {jane: {P1: {payeeId: 'P1', name: 'City Power', accountNumber: '****4411'},
                             P2: {payeeId: 'P2', name: 'Water Works', accountNumber: '****9020'}}},
             payments: {jane: [{paymentId: 'PM1', payeeId: 'P1', amount: '84.20', status: 'PAID', paymentDate: '2024-05-02'},
                               {paymentId: 'PM2', payeeId: 'P2', amount: '40.00', status: 'SCHEDULED', paymentDate: '2030-01-15'}]},
             rdc: {depositLimit: '5000.00', deposited: '0.00', registrations: {}, fronts: {}, deposits: [],
                   settings: {compressionQuality: 50, imageMaxPixelWidth: 1600, imageFormat: 'JPEG'}},
             approvals: {A1: {approvalId: 'A1', type: 0, reference: 'PAY-5521', description: 'Payroll run', amount: '1200.00', status: 'PENDING'},
                         A2: {approvalId: 'A2', type: 1, reference: 'TPL-0042', description: 'Vendor template', amount: '300.00', status: 'PENDING'},
                         A3: {approvalId: 'A3', type: 2, reference: 'USR-0007', description: 'New user J. Doe', status: 'PENDING'}},
             oob: {}, credentials: {VIP_TOKEN: '246810', ANDROID_FINGERPRINT: 'FP-7001', EYEPRINT_ID: 'EYE-7001'},
             destinations: {callMap: {C1: {contactInfo: '***-***-0101', protocol: 'VOICE', idType: 'C1', countryCode: '1'}},
                            smsMap: {S1: {contactInfo: '***-***-0101', protocol: 'SMS', idType: 'S1', countryCode: '1'}}},
             recipients: {R1: {recipientId: 'R1', nickName: 'Mom', accountNumber: '****7788'}},
             locations: [{name: 'Main Street Branch', latitude: '40.7128', longitude: '-74.0060'},
                         {name: 'Airport ATM', latitude: '40.6413', longitude: '-73.7781'}],
             messages: {jane: [{id: 'M1', subject: 'Welcome', body: 'Welcome to mobile banking.'},
                               {id: 'M2', subject: 'Statement', body: 'Your statement is ready.'}]},
             notifications: {serviceUp: true, enabled: {jane: true}},
             quickBalance: {QB1: ['1001', '1002']},
             subscriptions: {S1: {subscriptionId: 'S1', fromAccount: '1002', toAccount: '1001', amount: '100.00'}},
             mobileCash: {accounts: {}, orders: {}}, paymentTokens: {},
             offers: [{id: 'OF1', merchantName: 'Corner Cafe', preMessage: '10% back on coffee', expiryDate: '2030-01-31',
                       imageId: 'IM1', color: '8D6E63', offerStatus: 1},
                      {id: 'OF2', merchantName: 'Book Nook', preMessage: '$5 off $25', expiryDate: '2030-06-30',
                       imageId: 'IM2', color: '1565C0', offerStatus: 0}]}
            """).getAsJsonObject();

    public long sessionTimeoutMillis = 10 * 60 * 1000L;
    private final Map<String, Long> sessions = new HashMap<>();
    private int sequence = 100;

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String user = request.getHeader("institutionUserId");
        Long last = sessions.get(user);
        long now = System.currentTimeMillis();
        MockResponse response;
        String body = request.getBody().clone().readUtf8();
        JsonElement json = body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
        // Institution settings, the payments page (its token signs in) and branch and ATM locations (request 1030) need no session.
        boolean open = path.startsWith("/v3/fis/") || path.equals("/payments-page") || path.equals("/service") && json.getAsJsonObject().get("requestType").getAsInt() == 1030;
        if (!open && (user == null || user.isEmpty() || last != null && now - last > sessionTimeoutMillis)) {
            sessions.remove(user);
            response = error(401, "SESSION_TIMEOUT", "SESSION_EXPIRED", "Your session has expired.", null);
        } else {
            sessions.put(user, now);
            response = path.equals("/service") ? service(user, json.getAsJsonObject())
                    : rest(request.getMethod() + " " + path, url, user, json);
        }
        String transactionId = request.getHeader("transactionId");
        return transactionId != null ? response.setHeader("transactionId", transactionId) : response;
    }

    private MockResponse service(String user, JsonObject req) {
        JsonObject accounts = state.getAsJsonObject("accounts");
        JsonObject rdc = state.getAsJsonObject("rdc");
        boolean billPayUser = state.getAsJsonObject("billPayUsers").has(user);
        int type = req.get("requestType").getAsInt();
        if (type >= 1080 && type <= 1083 && !billPayUser) {
            return error(400, "USER_ERROR", REGISTRATION_REQUIRED, "You are not registered for bill pay.", null);
        }
        switch (type) {
            case 1080:
                return ok(obj("billPayUserId", state.getAsJsonObject("billPayUsers").get(user)));
            case 1081: {
                if (!state.getAsJsonObject("disclosuresAccepted").has(user)) {
                    return error(400, "USER_ERROR", DISCLOSURE_REQUIRED, "Please accept the bill pay disclosures.", null);
                }
                String payees = String.valueOf(payees(user).hashCode());
                String payments = String.valueOf(listOf(state.getAsJsonObject("payments"), user).hashCode());
                JsonObject seen = state.getAsJsonObject("dataSeen").getAsJsonObject(user);
                state.getAsJsonObject("dataSeen").add(user, obj("payees", payees, "payments", payments));
                return ok(obj("payeesChanged", seen == null || !payees.equals(text(seen, "payees")),
                        "paymentsChanged", seen == null || !payments.equals(text(seen, "payments"))));
            }
            case 1082: {
                JsonArray payees = new JsonArray();
                for (String id : payees(user).keySet()) {
                    payees.add(payee(user, id));
                }
                return ok(obj("payees", payees));
            }
            case 1083: {
                String id = text(req, "payeeId");
                return payees(user).has(id) ? ok(payee(user, id))
                        : error(404, "USER_ERROR", "UNKNOWN_PAYEE", "The payee was not found.", null);
            }
            case 1084:
                return ok(state.get("billPayConfig"));
            case 1014: {
                JsonArray list = new JsonArray();
                for (String id : accounts.keySet()) {
                    if ("DEPOSIT".equals(text(accounts.getAsJsonObject(id), "category"))) {
                        list.add(accounts.get(id));
                    }
                }
                if (!rdc.getAsJsonObject("registrations").has(user)) {
                    rdc.getAsJsonObject("registrations").addProperty(user, LocalDate.now().toString());
                }
                JsonObject registration = rdc.getAsJsonObject("settings").deepCopy();
                registration.addProperty("maxDepositAmount", remainingLimit().toPlainString());
                registration.add("accountDetailsDataContainer", obj("list", list));
                return ok(registration);
            }
            case 1015: {
                JsonArray deposits = new JsonArray();
                for (JsonElement deposit : rdc.getAsJsonArray("deposits")) {
                    if (user.equals(text(deposit.getAsJsonObject(), "user"))) {
                        deposits.add(deposit);
                    }
                }
                return ok(obj("deposits", deposits));
            }
            case 1016:
            case 1017: {
                String side = type == 1016 ? "FRONT" : "BACK";
                JsonObject account = accounts.getAsJsonObject(text(req, "accountId"));
                BigDecimal amount = amount(text(req, "amount"));
                String image = text(req, "imageData");
                BufferedImage picture = picture(image);
                if (account == null) {
                    return error(404, "USER_ERROR", "UNKNOWN_ACCOUNT", "The account cannot take deposits.", null);
                }
                if (picture == null) {
                    return error(400, "USER_ERROR", "30001", "The " + side.toLowerCase() + " image could not be read.", side);
                }
                if (amount == null || amount.signum() <= 0 || amount.compareTo(remainingLimit()) > 0) {
                    return error(400, "USER_ERROR", "30033", "The amount is above your deposit limit.", null);
                }
                JsonArray codes = new JsonArray();
                JsonArray messages = new JsonArray();
                if (picture.getWidth() < 400) {
                    codes.add("30012");
                    messages.add("The " + side.toLowerCase() + " image is too small to read well.");
                }
                JsonObject answer = obj("registerStatus", rdc.getAsJsonObject("registrations").has(user) ? "OK" : "NOT_REGISTERED",
                        "warningCodes", codes, "warningMessage", messages, "showBackImage", type == 1017 && codes.size() > 0);
                if (type == 1016) {
                    rdc.getAsJsonObject("fronts").addProperty(user, image);
                } else if (req.get("doUpload").getAsBoolean() && codes.size() == 0) {
                    // Booked only when accepted: a warned deposit waits for the retake or confirmation.
                    String confirmation = "D" + (++sequence);
                    rdc.addProperty("deposited", amount(text(rdc, "deposited")).add(amount).toPlainString());
                    post(account, amount, "Mobile deposit", obj("checkImageIdentifier", confirmation, "image", image));
                    rdc.getAsJsonArray("deposits").add(obj("user", user, "confirmationNumber", confirmation,
                            "date", LocalDate.now().toString(), "amount", amount.toPlainString(), "accountName", text(account, "nickName"),
                            "depositStatus", "ACCEPTED", "frontImage", rdc.getAsJsonObject("fronts").get(user), "backImage", image));
                    answer.addProperty("depositStatus", "ACCEPTED");
                    answer.addProperty("confirmationNumber", confirmation);
                }
                return ok(answer);
            }
            case 1073:
                return ok(obj("list", values(accounts)));
            case 1074: {
                String token = "ZT-" + Integer.toHexString((user + "|" + text(req, "fiCustomerId")).hashCode());
                state.getAsJsonObject("paymentTokens").addProperty(token, user);
                return ok(obj("token", token));
            }
            case 1062: {
                JsonElement recipient = state.getAsJsonObject("recipients").get(text(req, "recipientId"));
                return recipient != null ? ok(obj("recipients", array(recipient)))
                        : error(404, "USER_ERROR", "UNKNOWN_RECIPIENT", "The recipient was not found.", null);
            }
            case 1090:
                return ok(state.get("destinations"));
            case 1091: {
                String stateHandle = "SH" + (++sequence);
                state.getAsJsonObject("oob").add(text(req, "trnxId"), obj("stateHandle", stateHandle, "confirmed", false));
                return ok(obj("trnxId", text(req, "trnxId"), "stateHandle", stateHandle));
            }
            case 1092: {
                JsonObject approval = state.getAsJsonObject("approvals").getAsJsonObject(text(req, "approvalId"));
                JsonObject oob = state.getAsJsonObject("oob");
                String transaction = text(req, "transactionID");
                JsonObject step = transaction == null ? null : oob.getAsJsonObject(transaction);
                JsonElement credential = state.getAsJsonObject("credentials").get(text(req, "reqParam"));
                if (approval == null) {
                    return error(404, "USER_ERROR", "UNKNOWN_APPROVAL", "The approval was not found.", null);
                }
                if (credential != null ? !credential.getAsString().equals(text(req, "accessToken"))
                        : step == null || !text(step, "stateHandle").equals(text(req, "stateHandle")) || !step.get("confirmed").getAsBoolean()) {
                    return error(403, "USER_ERROR", "OOB_REQUIRED", "Please verify this approval first.", null);
                }
                boolean cached = req.get("isOOBCached").getAsBoolean();
                if (!cached && step != null) {
                    oob.remove(transaction);
                }
                approval.addProperty("status", text(req, "channelHeader"));
                return ok(obj("isOobCached", cached));
            }
            case 1093:
                return ok(obj("approvals", values(state.getAsJsonObject("approvals"))));
            case 1094: {
                JsonObject step = state.getAsJsonObject("oob").getAsJsonObject(text(req, "trnxId"));
                return step != null ? ok(obj("trnxId", text(req, "trnxId"), "stateHandle", step.get("stateHandle"), "confirmed", step.get("confirmed")))
                        : error(404, "USER_ERROR", "OOB_EXPIRED", "The verification has expired.", null);
            }
            case 1095: {
                String id = ("SMS".equals(text(req, "mode")) ? "S" : "C") + (++sequence);
                JsonObject contact = obj("contactInfo", text(req, "number"), "protocol", text(req, "mode"), "idType", id, "countryCode", text(req, "dialCode"));
                state.getAsJsonObject("destinations").getAsJsonObject("SMS".equals(text(req, "mode")) ? "smsMap" : "callMap").add(id, contact);
                return ok(contact);
            }
            case 1030: {
                String search = text(req, "searchText");
                double latitude = req.get("latitude").getAsDouble();
                double longitude = req.get("longitude").getAsDouble();
                JsonArray list = new JsonArray();
                for (JsonElement location : state.getAsJsonArray("locations")) {
                    if (search == null || text(location.getAsJsonObject(), "name").toLowerCase().contains(search.toLowerCase())) {
                        list.add(location);
                    }
                }
                list.asList().sort((a, b) -> Double.compare(distance(a, latitude, longitude), distance(b, latitude, longitude)));
                return ok(obj("list", list));
            }
            default:
                return error(400, "SYSTEM_ERROR", "UNKNOWN_REQUEST", "Unknown request " + type + ".", null);
        }
    }

    private MockResponse rest(String route, HttpUrl url, String user, JsonElement body) {
        JsonObject accounts = state.getAsJsonObject("accounts");
        JsonObject subscriptions = state.getAsJsonObject("subscriptions");
        JsonObject recipients = state.getAsJsonObject("recipients");
        JsonObject mobileCash = state.getAsJsonObject("mobileCash");
        String[] parts = route.split("/");
        switch (route.startsWith("GET /v3/fis/") ? "GET /v3/fis" : route.startsWith("POST /quickbalance/") ? "POST /quickbalance" : route) {
            case "GET /v1/epoxy/history/transactions": {
                JsonObject account = accounts.getAsJsonObject(url.queryParameter("accountId"));
                if (account == null) {
                    return error(404, "USER_ERROR", "UNKNOWN_ACCOUNT", "The account was not found.", null);
                }
                JsonArray transactions = new JsonArray();
                for (JsonElement entry : account.getAsJsonArray("history")) {
                    String date = text(entry.getAsJsonObject(), "date");
                    if (date.compareTo(url.queryParameter("dateRangeStart")) >= 0 && date.compareTo(url.queryParameter("dateRangeEnd")) <= 0) {
                        transactions.add(entry);
                    }
                }
                return ok(obj("accountId", url.queryParameter("accountId"), "transactions", transactions));
            }
            case "GET /v1/epoxy/check/image": {
                JsonObject account = accounts.getAsJsonObject(url.queryParameter("accountId"));
                for (JsonElement entry : account != null ? account.getAsJsonArray("history") : new JsonArray()) {
                    if (url.queryParameter("checkImageIdentifier").equals(text(entry.getAsJsonObject(), "checkImageIdentifier"))) {
                        return ok(obj("checkImageIdentifier", url.queryParameter("checkImageIdentifier"), "frontImage", entry.getAsJsonObject().get("image")));
                    }
                }
                return error(404, "USER_ERROR", "UNKNOWN_CHECK", "The check image was not found.", null);
            }
            case "POST /v1/epoxy/transfers/fee":
            case "POST /v1/epoxy/transfers": {
                JsonObject transfer = body.getAsJsonObject();
                JsonObject from = accounts.getAsJsonObject(text(transfer, "fromAccount"));
                JsonObject to = accounts.getAsJsonObject(text(transfer, "toAccount"));
                BigDecimal amount = amount(text(transfer, "amount"));
                if (from == null || to == null || amount == null || amount.signum() <= 0) {
                    return error(400, "USER_ERROR", "INVALID_TRANSFER", "The transfer needs two accounts and an amount.", null);
                }
                if (amount.compareTo(amount(text(from, "availableBalance"))) > 0) {
                    return error(400, "USER_ERROR", "INSUFFICIENT_FUNDS", "The amount is above the available balance.", null);
                }
                if (route.endsWith("/fee")) {
                    return ok(obj("amount", amount.toPlainString(), "fee", "0.00"));
                }
                post(from, amount.negate(), "Transfer to " + text(to, "nickName"), new JsonObject());
                post(to, amount, "Transfer from " + text(from, "nickName"), new JsonObject());
                return ok(obj("transferId", "T" + (++sequence), "status", "COMPLETED", "amount", amount.toPlainString()));
            }
            case "GET /v1/epoxy/transfers/scheduledTransfers":
                return ok(obj("subscriptions", values(subscriptions)));
            case "POST /v1/epoxy/transfers/scheduledTransfers": {
                JsonObject subscription = body.getAsJsonObject();
                subscription.addProperty("subscriptionId", "S" + (++sequence));
                subscriptions.add(text(subscription, "subscriptionId"), subscription);
                return ok(obj("subscriptions", array(subscription)));
            }
            case "PUT /v1/epoxy/transfers/scheduledTransfers": {
                JsonObject subscription = subscriptions.getAsJsonObject(text(body.getAsJsonObject(), "subscriptionId"));
                if (subscription == null) {
                    return error(404, "USER_ERROR", "UNKNOWN_SUBSCRIPTION", "The scheduled transfer was not found.", null);
                }
                body.getAsJsonObject().entrySet().forEach(field -> subscription.add(field.getKey(), field.getValue()));
                return ok(obj("subscriptions", array(subscription)));
            }
            case "DELETE /v1/epoxy/transfers/scheduledTransfers":
                return subscriptions.remove(url.queryParameter("subscriptionId")) != null ? ok(new JsonObject())
                        : error(404, "USER_ERROR", "UNKNOWN_SUBSCRIPTION", "The scheduled transfer was not found.", null);
            case "GET /payments-page": {
                JsonElement owner = state.getAsJsonObject("paymentTokens").get(url.queryParameter("token"));
                return owner == null ? error(403, "USER_ERROR", "INVALID_TOKEN", "The payments token was not issued.", null)
                        : new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body><h1>Payments</h1><p>Send and receive money, "
                        + owner.getAsString() + ".</p></body></html>");
            }
            case "GET /v3/fis":
                return ok(obj("fiid", parts[3], "billPayEnabled", true, "remoteDepositEnabled", true));
            case "GET /v1/epoxy/recipients":
                return ok(obj("recipients", values(recipients)));
            case "GET /v1/epoxy/recipient":
            case "DELETE /v1/epoxy/recipient": {
                String id = url.queryParameter("recipientId");
                JsonElement recipient = route.startsWith("GET") ? recipients.get(id) : recipients.remove(id);
                return recipient != null ? ok(recipient)
                        : error(404, "USER_ERROR", "UNKNOWN_RECIPIENT", "The recipient was not found.", null);
            }
            case "POST /quickbalance": {
                JsonArray order = state.getAsJsonObject("quickBalance").getAsJsonArray(parts[3]);
                if (order == null) {
                    return error(404, "USER_ERROR", "QB_NOT_ENABLED", "Quick balance is not enabled.", null);
                }
                JsonArray sorted = new JsonArray();
                for (JsonElement item : route.endsWith("/balances") ? new JsonArray() : body.getAsJsonObject().getAsJsonArray("accounts")) {
                    JsonElement id = item.getAsJsonObject().get("acctIdentifier");
                    if (id == null || !order.contains(id)) {
                        return error(400, "USER_ERROR", "UNKNOWN_ACCOUNT", "The order names an unknown account.", null);
                    }
                    sorted.add(id);
                }
                for (JsonElement id : order) {
                    if (!sorted.contains(id)) {
                        sorted.add(id);
                    }
                }
                state.getAsJsonObject("quickBalance").add(parts[3], sorted);
                JsonArray answer = new JsonArray();
                for (JsonElement id : sorted) {
                    JsonObject account = accounts.getAsJsonObject(id.getAsString());
                    answer.add(obj("acctIdentifier", id, "nickName", account.get("nickName"), "availableBalance", account.get("availableBalance")));
                }
                return ok(obj("accounts", answer));
            }
            case "POST /notifications": {
                JsonObject notifications = state.getAsJsonObject("notifications");
                if (!notifications.get("serviceUp").getAsBoolean()) {
                    return error(503, "SYSTEM_ERROR", "SERVICE_UNAVAILABLE", "The notification service is unavailable.", null);
                }
                if (body.isJsonObject() && body.getAsJsonObject().has("enabled")) {
                    notifications.getAsJsonObject("enabled").add(user, body.getAsJsonObject().get("enabled"));
                }
                return ok(obj("enabled", notifications.getAsJsonObject("enabled").has(user) && notifications.getAsJsonObject("enabled").get(user).getAsBoolean()));
            }
            case "POST /messages":
            case "GET /messages":
                return ok(obj("messages", state.getAsJsonObject("messages").has(user) ? state.getAsJsonObject("messages").get(user) : new JsonArray()));
            case "POST /pelnovia-accounts": {
                JsonArray eligible = new JsonArray();
                for (JsonElement account : values(accounts)) {
                    if ("DEPOSIT".equals(text(account.getAsJsonObject(), "category")) && eligible.size() < body.getAsJsonArray().size()) {
                        eligible.add(obj("accountNumber", account.getAsJsonObject().get("acctIdentifier"), "additionalInfo", obj("routingNumber", "011000015")));
                    }
                }
                return ok(eligible);
            }
            case "PUT /pelnovia-accounts": {
                JsonArray created = new JsonArray();
                for (JsonElement element : body.getAsJsonArray()) {
                    JsonObject account = element.getAsJsonObject();
                    if (!accounts.has(text(account, "financialAccountNumber"))) {
                        return error(404, "USER_ERROR", "UNKNOWN_ACCOUNT", "The account was not found.", null);
                    }
                    created.add(obj("id", "MC" + (++sequence), "pelnoViaCustomerId", account.get("customerId")));
                }
                listOf(mobileCash.getAsJsonObject("accounts"), url.queryParameter("institutionUserId")).addAll(created);
                return ok(created);
            }
            case "GET /pelnovia-accounts":
                return ok(listOf(mobileCash.getAsJsonObject("accounts"), url.queryParameter("institutionUserId")));
            case "POST /pelnovia-orders": {
                JsonObject newOrder = body.getAsJsonObject();
                String owner = text(newOrder, "institutionUserId");
                boolean enrolled = false;
                for (JsonElement account : listOf(mobileCash.getAsJsonObject("accounts"), owner)) {
                    enrolled |= text(account.getAsJsonObject(), "id").equals(text(newOrder, "pelnoViaAccoundId"));
                }
                if (!enrolled) {
                    return error(404, "USER_ERROR", "UNKNOWN_ACCOUNT", "The account is not enrolled for mobile cash.", null);
                }
                JsonObject order = obj("id", "O" + (++sequence), "pelnoViaAccoundId", newOrder.get("pelnoViaAccoundId"),
                        "accessCodeExpiresTimeUtc", Instant.now().plus(30, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS).toString());
                listOf(mobileCash.getAsJsonObject("orders"), owner).add(order);
                return ok(order);
            }
            case "GET /pelnovia-orders":
                return ok(listOf(mobileCash.getAsJsonObject("orders"), url.queryParameter("institutionUserId")));
            case "POST /mcw/withdrawals": {
                JsonObject account = accounts.getAsJsonObject(text(body.getAsJsonObject(), "account"));
                BigDecimal amount = amount(text(body.getAsJsonObject(), "amount"));
                if (account == null || !account.get("transferFrom").getAsBoolean()) {
                    return error(404, "USER_ERROR", "UNKNOWN_ACCOUNT", "The account cannot be withdrawn from.", null);
                }
                if (amount == null || amount.signum() <= 0 || amount.compareTo(amount(text(account, "availableBalance"))) > 0) {
                    return error(400, "USER_ERROR", "INSUFFICIENT_FUNDS", "The amount is above your available balance.", null);
                }
                JsonObject withdrawal = obj("atmId", body.getAsJsonObject().get("atmId"), "interactionId", body.getAsJsonObject().get("interactionId"));
                post(account, amount.negate(), "Mobile cash withdrawal", withdrawal.deepCopy());
                return ok(withdrawal);
            }
            case "POST /offers": {
                JsonArray offers = new JsonArray();
                for (JsonElement offer : state.getAsJsonArray("offers")) {
                    JsonObject copy = offer.getAsJsonObject().deepCopy();
                    copy.addProperty("daysLeft", ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(text(copy, "expiryDate"))));
                    offers.add(copy);
                }
                return ok(obj("offers", offers));
            }
            case "POST /offers/image":
                for (JsonElement offer : state.getAsJsonArray("offers")) {
                    if (text(offer.getAsJsonObject(), "imageId").equals(text(body.getAsJsonObject(), "imageId"))) {
                        return ok(obj("image", solidPng(Integer.parseInt(text(offer.getAsJsonObject(), "color"), 16))));
                    }
                }
                return error(404, "USER_ERROR", "UNKNOWN_IMAGE", "The image was not found.", null);
            default:
                return error(404, "SYSTEM_ERROR", "UNKNOWN_PATH", "No such path: " + route, null);
        }
    }

    /** Marks the out-of-band step of the transaction confirmed, as the user's answer to the call or text would. */
    public synchronized void confirmOob(String trnxId) {
        state.getAsJsonObject("oob").getAsJsonObject(trnxId).addProperty("confirmed", true);
    }

    /** The user's payees by id. */
    private JsonObject payees(String user) {
        JsonObject byUser = state.getAsJsonObject("payees");
        if (!byUser.has(user)) {
            byUser.add(user, new JsonObject());
        }
        return byUser.getAsJsonObject(user);
    }

    /** The user's payee with its payments. */
    private JsonObject payee(String user, String id) {
        JsonObject payee = payees(user).getAsJsonObject(id).deepCopy();
        JsonArray history = new JsonArray();
        for (JsonElement payment : listOf(state.getAsJsonObject("payments"), user)) {
            if (id.equals(text(payment.getAsJsonObject(), "payeeId"))) {
                history.add(payment);
            }
        }
        payee.add("history", history);
        return payee;
    }

    /** Books an amount on the account: balances and a history entry with the extra fields. */
    private void post(JsonObject account, BigDecimal amount, String description, JsonObject entry) {
        for (String balance : new String[]{"currentBalance", "availableBalance"}) {
            account.addProperty(balance, amount(text(account, balance)).add(amount).toPlainString());
        }
        entry.addProperty("id", "H" + (++sequence));
        entry.addProperty("date", LocalDate.now().toString());
        entry.addProperty("description", description);
        entry.addProperty("amount", amount.toPlainString());
        account.getAsJsonArray("history").add(entry);
    }

    /** A merchant image: a 48 px square in the merchant's colour, as base64 PNG. */
    private static String solidPng(int rgb) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48 * 48; i++) {
            image.setRGB(i % 48, i / 48, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /** The picture in Base64 image data, or null when there is none or it is no readable image. */
    private static BufferedImage picture(String data) {
        try {
            return data == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private BigDecimal remainingLimit() {
        JsonObject rdc = state.getAsJsonObject("rdc");
        return amount(text(rdc, "depositLimit")).subtract(amount(text(rdc, "deposited")));
    }

    private static double distance(JsonElement location, double latitude, double longitude) {
        double dLat = Double.parseDouble(text(location.getAsJsonObject(), "latitude")) - latitude;
        double dLng = (Double.parseDouble(text(location.getAsJsonObject(), "longitude")) - longitude) * Math.cos(Math.toRadians(latitude));
        return dLat * dLat + dLng * dLng;
    }

    private static JsonArray listOf(JsonObject byUser, String user) {
        if (!byUser.has(user)) {
            byUser.add(user, new JsonArray());
        }
        return byUser.getAsJsonArray(user);
    }

    private static JsonArray values(JsonObject object) {
        JsonArray values = new JsonArray();
        object.entrySet().forEach(entry -> values.add(entry.getValue()));
        return values;
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static BigDecimal amount(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A JSON object from name, value pairs (JsonElement, String, Number or Boolean values). */
    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            object.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value
                    : value instanceof Boolean ? new JsonPrimitive((Boolean) value)
                    : value instanceof Number ? new JsonPrimitive((Number) value)
                    : value == null ? JsonNull.INSTANCE : new JsonPrimitive(value.toString()));
        }
        return object;
    }

    private static MockResponse ok(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static MockResponse error(int code, String type, String errorCode, String message, String side) {
        return ok(obj("error", obj("errorType", type, "errorCode", errorCode, "errorMessage", message, "statusMessage", side)))
                .setResponseCode(code);
    }
}
