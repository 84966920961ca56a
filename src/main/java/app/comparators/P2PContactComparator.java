package app.comparators;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;

import java.util.Comparator;

/**
 * Orders contacts by section (category), then by first and last name, ignoring case, so each
 * section's contacts stand together under its header.
 */
public class P2PContactComparator implements Comparator<P2PContactEntry> {

    @Override
    public int compare(P2PContactEntry first, P2PContactEntry second) {
        int result = Integer.compare(first.getCategory().ordinal(), second.getCategory().ordinal());
        if (result == 0) {
            result = text(first.getFirstName()).compareToIgnoreCase(text(second.getFirstName()));
        }
        if (result == 0) {
            result = text(first.getLastName()).compareToIgnoreCase(text(second.getLastName()));
        }
        return result;
    }

    private static String text(String value) {
        return value != null ? value : "";
    }
}
