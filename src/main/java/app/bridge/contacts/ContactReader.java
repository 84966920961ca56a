/*
 * Searches the device contacts provider by display name and builds a JSON reply for the web
 * bridge. searchContacts walks each matching contact, then runs separate queries for its phone
 * numbers, email addresses and photo. It keeps only phones with 7 to 11 digits and emails that
 * pass EMAIL_PATTERN. A contact enters the single "contacts" array only when at least one phone or
 * email survives. The reader holds no state between calls, and each cursor is closed once its rows
 * are read.
 */
package app.bridge.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;

import app.bridge.core.BridgeException;
import mobile.shared.core.utils.UserSession;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactReader {
     /**
      * Base URI for the name query and for building each contact's photo URI.
      */
     public final Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;


    /**
     * Returns {"contacts": [...]}, where each entry carries id, the HTML-encoded name, and
     * optionally phones, emails and a Base64 photo. A null or empty searchString means no filter,
     * so every contact is read.
     */
    public JSONObject searchContacts(String searchString, Context context) throws BridgeException {
        String[] projection = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        };
        String where = null;
        String[] args = null;
        if (searchString != null && !searchString.isEmpty()) {
            where = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?";
            // The search text is wrapped in % wildcards so it matches anywhere in the name, e.g.
            // "ann" finds "Joanne"; it is bound as a query argument rather than built into the
            // selection text.
            args = new String[] { "%"+searchString+"%"};

        }
        Cursor cursor = context.getContentResolver().query(contactsUri, projection, where, args, null );

        JSONArray contactsArray = new JSONArray();

        // The null, count and moveToFirst checks cover an empty or failed query, which yields an
        // empty contacts array.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                if (name == null || name.isEmpty()) {
                    // Inside a do-while, continue jumps to the moveToNext condition, so a nameless
                    // contact is skipped without ending the loop.
                    continue;
                }
                JSONObject contact = new JSONObject();
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // Reassigning projection does not affect the outer cursor, which was already
                // opened with the first projection.
                projection = new String[] {
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                };

                JSONArray phones = null;
                Cursor cursorPhones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "= ?", new String[] { contactId }, null );
                // phones stays null when the contact has no phone rows, but becomes an empty array
                // when rows exist and none is valid.
                if (cursorPhones != null && cursorPhones.getCount() > 0 && cursorPhones.moveToFirst()) {
                    phones = new JSONArray();
                    do {
                        JSONObject phone = new JSONObject();
                        String phoneNumber = cursorPhones.getString(cursorPhones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String digits = null;
                        if (phoneNumber != null) {
                            // strip all characters except for 0-9
                            digits = phoneNumber.replaceAll("[^0-9]", "");
                        }
                        // Only the digit count is checked: "+1 (555) 123-4567" gives 11 digits and
                        // passes, while a 12-digit number is dropped. The stored number keeps its
                        // original formatting.
                        boolean isValidPhoneno = digits != null && (digits.length() >= 7 && digits.length() <= 11);
                        if (isValidPhoneno) {
                            // Falls back to "Custom" when the type column is missing or not a
                            // number; otherwise getTypeLabel turns the code into a localized
                            // label.
                            CharSequence type = "Custom";
                            try {
                                int typeCode = Integer.parseInt(cursorPhones.getString(cursorPhones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)));
                                type = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), typeCode, "");
                            } catch (Exception e) {
                                // error obtaining phone type
                            }
                            UserSession.put(phone, "type", type);
                            UserSession.put(phone, "number", phoneNumber);
                            phones.put(phone);
                        }
                    } while (cursorPhones.moveToNext());
                }
                if (cursorPhones != null) {
                    cursorPhones.close();
                }
                // The array is attached even when empty, so a contact kept only for its email can
                // carry "phones": [].
                if (phones != null) {
                    UserSession.put(contact, "phones", phones);
                }

                JSONArray emails = null;
                projection = new String[] {
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Email.DATA
                };
                Cursor cursorEmails = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, ContactsContract.CommonDataKinds.Email.CONTACT_ID + "= ?", new String[] { contactId }, null);
                if (cursorEmails != null && cursorEmails.getCount() > 0 && cursorEmails.moveToFirst()) {
                    emails = new JSONArray();
                    do
                    {
                        JSONObject email = new JSONObject();

                        // Encoding happens before matching, so an address with a character that
                        // htmlEncode rewrites gains '&' and ';'. The pattern rejects those
                        // characters, so the address is dropped.
                        String emailtoCheck = TextUtils.htmlEncode(cursorEmails.getString(cursorEmails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));

                        if(!EMAIL_PATTERN.matcher(emailtoCheck).matches())
                            continue;

                        UserSession.put(email, "address", emailtoCheck);
                        emails.put(email);
                    }
                    while (cursorEmails.moveToNext());//Move to next when there is multiple E-mails

                }
                if (cursorEmails != null) {
                    cursorEmails.close();
                }
                if (emails != null) {
                    UserSession.put(contact, "emails", emails);
                }
                // reject contacts without phone number or Email
                if ((phones != null && phones.length() >  0) || (emails != null && emails.length() > 0)) {
                    UserSession.put(contact, "id", contactId);
                    UserSession.put(contact, "name", TextUtils.htmlEncode(name));
                    byte[] contactImage = null;
                    // The provider's _ID string is parsed as a long to build this contact's photo
                    // URI.
                    Uri contactUri = ContentUris.withAppendedId(contactsUri, Long.parseLong(contactId));
                    Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                    // DATA15 holds the photo bytes; the photo key is added only when a blob is
                    // present.
                    Cursor corImage = context.getContentResolver().query(photoUri, new String[]{ContactsContract.Data.DATA15}, null, null, null);
                    if (corImage != null && corImage.getCount() > 0 && corImage.moveToFirst()) {
                        contactImage = corImage.getBlob(0);
                        String imageEncoded = null;
                        if (contactImage != null) {
                            // NO_WRAP keeps the Base64 text on one line inside the JSON string.
                            imageEncoded = Base64.encodeToString(contactImage, Base64.NO_WRAP);
                        }
                        if (imageEncoded != null) {
                            UserSession.put(contact, "photo", imageEncoded);
                        }
                    }
                    if (corImage != null) {
                        corImage.close();
                    }
                    contactsArray.put(contact);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        JSONObject response = new JSONObject();
        UserSession.put(response, "contacts", contactsArray);
        return response;
    }

    //Email Patterns Which allow only Latin (English) characters
    public static final Pattern EMAIL_PATTERN = Pattern.compile(
            "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}"
    );

}
