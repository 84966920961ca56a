package app.banking.core.oob;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The out-of-band destinations the user can pick from, by channel: numbers to call and numbers to
 * text, each keyed by its contact id. Iteration follows insertion order.
 */
public class DestinationContainer {

    public final Map<String, ContactInfo> callMap = new LinkedHashMap<>();

    public final Map<String, ContactInfo> smsMap = new LinkedHashMap<>();
}
