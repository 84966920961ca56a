package app.listeners;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;

/**
 * Told when the user asks to edit a P2P contact.
 */
public interface ContactSelectionListener {
    void onContactEditingSelected(P2PContactEntry contact);
}
