/*
 * Exercises BridgeHost by sending it page messages the way a WebView would and checking what it
 * loads back into the page and what it raises to the event listener. setUp puts a WebView into a
 * real activity, loads a fixed page into it and builds a host that allows only that page's host
 * name. post() sends one message and drains the main looper so any answer has landed, and reply()
 * parses the javascript: callback URL into its JSON reply. DeviceContacts is a fake contacts
 * provider, letting the getContacts tests choose the rows the host reads and check that every
 * cursor it opened ends closed.
 */
package app.bridge.core;

import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenrador.digitalpayments.sdk.core.AcquirePermissionActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.bridge.events.Event;
import app.bridge.events.EventProduct;
import app.bridge.events.EventType;

@RunWith(RobolectricTestRunner.class)
public class BridgeHostTest {

    /**
     * The page each test starts on; its host name is the only one the host built in setUp allows.
     */
    private static final String PAGE = "https://pay.example.com/checkout";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Event> events = new ArrayList<>();
    private WebView webView;
    private BridgeHost host;

    @Before
    public void setUp() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(page);
        page.setContentView(webView);
        webView.loadUrl(PAGE);
        // One allowed host; events::add records every raised event in order, so tests read events
        // by the position in which they were raised.
        host = new BridgeHost(app, webView, new String[]{"pay.example.com"}, events::add);
    }

    /** Posts a page's message and runs the main thread; gives the URL last loaded into the page. */
    private String post(String bridge, String method, String params) {
        // The message is a JavaScript-style object literal with unquoted keys and single quotes;
        // callback and key are always done and k1, which is what reply() relies on.
        host.postMessage("{bridge: '" + bridge + "', method: '" + method + "', callback: 'done', callbackKey: 'k1', params: " + params + "}");
        // Runs the work queued on the main thread, so an answer is loaded into the page before the
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        // When the host answers nothing this is still the page URL, which is how tests tell that
        // no reply was sent.
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The reply object a javascript: callback URL hands to the page. */
    private static JSONObject reply(String url) throws Exception {
        // The URL doubles as the failure message, so a wrong answer shows what was loaded.
        assertTrue(url, url.startsWith("javascript:done({"));
        // Drops the 16-character prefix javascript:done( and the closing parenthesis, leaving only
        // the JSON object the page would receive.
        return new JSONObject(url.substring("javascript:done(".length(), url.length() - 1));
    }

    /** An event reaches the listener with its id, type, product and params; nothing is loaded into the page. A request without its callback fails. */
    @Test
    public void raiseEventReachesTheListener() {
        // eventParams is a JSON string nested inside params, which the host turns into a map of
        // strings.
        String loaded = post("deviceWebEventBridge", "raiseEvent",
                "{eventId: 'paid', eventType: 'ERROR', eventProduct: 'CARDS', eventParams: '{\"amount\": \"5\"}'}");
        Event event = events.get(0);
        // Raising an event loads nothing into the page, so the page URL is still the last one.
        assertEquals(PAGE, loaded);
        assertEquals("paid", event.id);
        assertEquals(EventType.ERROR, event.type);
        // The test expects CARDS to come out as NOT_RECOGNIZED.
        assertEquals(EventProduct.NOT_RECOGNIZED, event.product);
        assertEquals(Map.of("amount", "5"), event.params);
        // Even an event that was raised as asked carries an error, coded EVENT_RAISED.
        assertEquals(ErrorCode.EVENT_RAISED, event.error.error);
        post("deviceWebEventBridge", "raiseEvent", "{eventId: 'opened'}");
        // A request without eventType gives an UNSPECIFIED event.
        assertEquals(EventType.UNSPECIFIED, events.get(1).type);
        // Sent directly because post() always adds a callback; without one the host raises
        // INTERNAL_ERROR instead of the requested event.
        host.postMessage("{bridge: 'deviceWebEventBridge', method: 'raiseEvent', params: {eventId: 'sent'}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("INTERNAL_ERROR", events.get(2).id);
    }

    /** An unknown bridge answers a failure and raises INTERNAL_ERROR; a page on another host, or none, gets nothing. */
    @Test
    public void onlyAllowedHostsAreAnswered() throws Exception {
        // deviceCameraBridge is a bridge this host does not serve, so the request fails with a
        // reply and one event.
        JSONObject failure = reply(post("deviceCameraBridge", "scan", "{}"));
        assertEquals("k1", failure.getString("callbackKey"));
        // The error string reads severity, then the code twice, separated by bars.
        assertEquals("ERROR|BRIDGE_REQUEST_PROCESSING_FAILED|BRIDGE_REQUEST_PROCESSING_FAILED", failure.getString("error"));
        assertEquals("INTERNAL_ERROR", events.get(0).id);
        assertEquals(ErrorCode.BRIDGE_REQUEST_PROCESSING_FAILED, events.get(0).error.error);

        // A host name that merely starts with the allowed one is not allowed, so the page gets no
        // reply.
        webView.loadUrl("https://pay.example.com.evil.net/");
        assertEquals("https://pay.example.com.evil.net/", post("deviceCameraBridge", "scan", "{}"));
        // A raiseEvent from the disallowed page must raise nothing either; the final count of
        // events checks this.
        post("deviceWebEventBridge", "raiseEvent", "{eventId: 'paid'}");
        webView.loadUrl("about:blank");
        // A page without a host name also gets no answer.
        assertEquals("about:blank", post("deviceCameraBridge", "scan", "{}"));
        // A WebView that never loaded a URL, paired with a host that allows no names, so even an
        // empty message gets nothing.
        WebView unloaded = new WebView(webView.getContext());
        ((ViewGroup) webView.getParent()).addView(unloaded);
        new BridgeHost(app, unloaded, new String[0], events::add).postMessage("{}");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the INTERNAL_ERROR from the first request is recorded: every later message came
        // from a disallowed page or none.
        assertEquals(1, events.size());
    }

    /** Holds the device's contacts and answers the reader's queries: contacts by name, phones, emails and photo by contact. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Each row is table name, contact id and the row's data values.
         */
        private final List<Object[]> rows = new ArrayList<>();
        /**
         * Every cursor this provider hands out, so the test can check that each was closed.
         */
        public final List<Cursor> cursors = new ArrayList<>();

        /** A row of contacts, phones, emails or photo; its columns follow the reader's projection. */
        public void add(String table, Object contactId, Object... values) {
            // values hold the data columns without the id; query puts the id first for every row
            // except a photo.
            rows.add(new Object[]{table, contactId, values});
        }

        /** contacts, data/phones, data/emails or contacts/ID/photo */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // contacts has one path segment, data/phones and data/emails two, and
            // contacts/ID/photo three, so three segments alone mark a photo query.
            List<String> path = uri.getPathSegments();
            boolean photo = path.size() == 3;
            String table = photo ? "photo" : path.get(path.size() - 1);
            MatrixCursor cursor = new MatrixCursor(projection);
            cursors.add(cursor);
            for (Object[] row : rows) {
                List<Object> columns = new ArrayList<>(List.of((Object[]) row[2]));
                // Contacts match when the lowercased name contains the selection argument with its
                // % signs removed, or always when there is no argument; for example a name whose
                // lowercase holds an matches %an%. Other tables match on contact id, taken from
                // the path for a photo and from the first argument otherwise.
                boolean selected = table.equals("contacts")
                        ? args == null || columns.get(0).toString().toLowerCase().contains(args[0].replace("%", ""))
                        : row[1].toString().equals(photo ? path.get(1) : args[0]);
                if (row[0].equals(table) && selected) {
                    if (!photo) {
                        // Non-photo rows get the contact id as their first column; a photo row
                        // holds only its bytes.
                        columns.add(0, row[1]);
                    }
                    cursor.addRow(columns);
                }
            }
            return cursor;
        }

        /**
         * Returns true so the provider counts as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** On grant the matching contacts with their valid phones, emails and photo are loaded into the page; every cursor is closed. */
    @Test
    public void getContactsAnswersWithTheDeviceContacts() throws Exception {
        // Registered under the contacts authority, so the host's contact queries reach this fake.
        DeviceContacts contacts = Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        contacts.add("contacts", 1, "Ann <Lee>");
        // Phone rows give the type first, using the contacts-provider codes 1 home, 2 mobile and 3
        // work, then the number.
        contacts.add("phones", 1, "2", "555-0100");
        // The test expects this two-digit number to be left out of the reply, as well as the
        // thirteen-digit one below it.
        contacts.add("phones", 1, "1", "12");
        contacts.add("phones", 1, "3", "+1 (555) 010-0199");
        contacts.add("phones", 1, "2", "5550100199123");
        contacts.add("emails", 1, "ann@example.com");
        // The test expects this malformed address to be left out of the reply.
        contacts.add("emails", 1, "ann@@example");
        // These three bytes are expected back Base64-encoded as AQID.
        contacts.add("photo", 1, new byte[]{1, 2, 3});
        // Contact 2 matches the search but has only the short number, and the test expects it to
        // be absent; contact 3 does not match, so two contacts come back.
        contacts.add("contacts", 2, "Dan");
        contacts.add("phones", 2, "2", "12");
        contacts.add("contacts", 3, "Bob");
        contacts.add("emails", 3, "bob@example.com");
        contacts.add("contacts", 4, "Jan");
        contacts.add("emails", 4, "jan@example.com");
        // Granted beforehand, yet the host still starts AcquirePermissionActivity, which the test
        // must create for the request to go on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        post("deviceContactBridge", "getContacts", "{searchString: 'an'}");
        Robolectric.buildActivity(AcquirePermissionActivity.class, shadowOf(app).getNextStartedActivity()).create();
        // The reply arrives later, so the test polls until a javascript: URL is loaded.
        await(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));

        JSONObject reply = reply(shadowOf(webView).getLastLoadedUrl());
        assertTrue(reply.getBoolean("success"));
        JSONArray found = reply.getJSONObject("result").getJSONArray("contacts");
        assertEquals(2, found.length());
        JSONObject ann = found.getJSONObject(0);
        // The name comes back with its angle brackets HTML-escaped.
        assertEquals("Ann &lt;Lee&gt;", ann.getString("name"));
        assertEquals("[{\"type\":\"Mobile\",\"number\":\"555-0100\"},{\"type\":\"Work\",\"number\":\"+1 (555) 010-0199\"}]",
                ann.getJSONArray("phones").toString());
        assertEquals("[{\"address\":\"ann@example.com\"}]", ann.getJSONArray("emails").toString());
        assertEquals("AQID", ann.getString("photo"));
        assertEquals("[{\"address\":\"jan@example.com\"}]", found.getJSONObject(1).getJSONArray("emails").toString());
        // Every cursor the host opened, including the per-contact phone, email and photo ones,
        // must be closed.
        assertTrue(contacts.cursors.stream().allMatch(Cursor::isClosed));
        // A successful read raises no event.
        assertTrue(events.isEmpty());
    }

    /** A denial answers PERMISSION_DENIED (so does an interrupted request), or PERMISSION_PERMANENTLY_DENIED without a rationale, and raises INTERNAL_ERROR. */
    @Test
    public void deniedContactsAnswerTheDenial() throws Exception {
        // With a rationale the denial is a plain PERMISSION_DENIED; without one the test expects
        // PERMISSION_PERMANENTLY_DENIED.
        for (boolean rationale : new boolean[]{true, false}) {
            post("deviceContactBridge", "getContacts", "{}");
            AcquirePermissionActivity activity = Robolectric.buildActivity(AcquirePermissionActivity.class,
                    shadowOf(app).getNextStartedActivity()).create().get();
            // Set after the activity exists but before the result arrives, which is when the
            // denial is judged.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, rationale);
            // Hands back the permissions the activity requested with one denial.
            activity.onRequestPermissionsResult(0, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            await(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
            String denial = rationale ? "PERMISSION_DENIED" : "PERMISSION_PERMANENTLY_DENIED";
            assertEquals("WARNING|" + denial + "|" + denial, reply(shadowOf(webView).getLastLoadedUrl()).getString("error"));
            assertEquals("INTERNAL_ERROR", events.get(events.size() - 1).id);
            // Reloads the page so the next round's wait needs a fresh javascript: URL rather than
            // finding this one.
            webView.loadUrl(PAGE);
        }
        post("deviceContactBridge", "getContacts", "{}");
        Robolectric.buildActivity(AcquirePermissionActivity.class, shadowOf(app).getNextStartedActivity()).create().get()
                .onRequestPermissionsResult(0, new String[0], new int[0]);
        await(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals("WARNING|PERMISSION_DENIED|PERMISSION_DENIED", reply(shadowOf(webView).getLastLoadedUrl()).getString("error"));
        // Each of the three denials raised exactly one INTERNAL_ERROR.
        assertEquals(3, events.size());
    }
}
