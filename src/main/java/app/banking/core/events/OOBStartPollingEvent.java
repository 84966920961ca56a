package app.banking.core.events;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;

/**
 * Posted on the event bus when a code has been sent to the chosen contact and the out-of-band
 * status can be polled.
 */
public class OOBStartPollingEvent {

    private final ContactInfo contactInfo;

    public OOBStartPollingEvent(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }
}
