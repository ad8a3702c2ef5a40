/*
 * Creates a service record for E200001 through the Service tile's first option, then enters the
 * ticket number it reported on the second option and reads the ticket's detail back. The ticket
 * number 5002 that the first success message must carry is the one typed on the ticket screen, so
 * the two halves must run in this order. The final assertion compares the detail screen's whole
 * text, with the fields joined by newlines.
 */
package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Servicing an RTI and its service ticket, from the dashboard's Service tile, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void aServiceOpensATicketThatTakesTheRtiAndReadsBack() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        // AppDriver.open taps the tile and then the chosen option in the dialog it shows,
        // returning the activity that follows.
        Activity service = AppDriver.open(dashboard, R.id.imgService, R.id.txtOption1);
        AppDriver.pick(service, R.id.autoCategory, R.id.imgDropdownCategory, 0);
        // Weld repair asks for the time spent and the cost.
        AppDriver.pick(service, R.id.autoService, R.id.imgDropdownService, 0);
        // Index 1 of the time list is chosen, not the first entry as for category and service.
        AppDriver.pick(service, R.id.autoTime, R.id.imgDropdownTime, 1);
        AppDriver.type(service, R.id.edtCost, "12.50");
        AppDriver.type(service, R.id.edtRti, "E200001");
        // The success message must carry ticket number 5002, which the ticket screen below is
        // given.
        AppDriver.clickUntilDialog(service.findViewById(R.id.txtSubmit),
                service.getString(R.string.success_service_rti_ticket_message, "5002"));

        Activity ticket = AppDriver.open(dashboard, R.id.imgService, R.id.txtOption2);
        AppDriver.type(ticket, R.id.edtTicket, "5002");
        AppDriver.type(ticket, R.id.edtRTI, "E200001");
        AppDriver.clickUntilDialog(ticket.findViewById(R.id.txtSubmit),
                ticket.getString(R.string.success_service_ticket, "E200001"));
        // The detail screen is reachable only after the ticket has taken the RTI.
        AppDriver.click(ticket.findViewById(R.id.txtDetail));
        EditText detail = AppDriver.follow(ticket).findViewById(R.id.edtDetail);
        AppDriver.waitUntil(() -> detail.getText().length() > 0);
        // The empty line between "Weld repair" and "TOTE-24" means an empty field still takes a
        // line in the detail text.
        assertEquals("Repair\nWeld repair\n\nTOTE-24\n1\n1\nDetroit Plant\nComplete\nE200001",
                detail.getText().toString());
    }
}
