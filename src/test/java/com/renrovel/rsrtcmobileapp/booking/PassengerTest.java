/*
 * Robolectric tests of the passenger screen PassInfo, each against a local RsrtcServer. The screen
 * is a ViewPager of steps: step zero takes the contact, and each later step is one passenger.
 * Helpers reach the steps by fragment class with Screens.step. A guest must confirm the OTP that
 * the server records for MOBILE, while a user logged in through shared preferences skips straight
 * to step one. The tests check concession lists by age and gender and the RFID card checks. They
 * also check that late server replies after edits or recreation do not crash, and that values
 * reach the Globalclass singleton before the seat is held in DoTempB.
 */
package com.renrovel.rsrtcmobileapp.booking;

import static com.renrovel.rsrtcmobileapp.booking.Screens.click;
import static com.renrovel.rsrtcmobileapp.booking.Screens.step;
import static com.renrovel.rsrtcmobileapp.booking.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renrovel.rsrtcmobileapp.DoTempB;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.PassInfo.BePartnerStepOneFragment;
import com.renrovel.rsrtcmobileapp.PassInfo.BePartnerStepTwoFragment;
import com.renrovel.rsrtcmobileapp.PassInfo.BePartnerStepZeroFragment;
import com.renrovel.rsrtcmobileapp.PassInfo.PassInfo;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rsrtcserver.RsrtcServer;

@RunWith(RobolectricTestRunner.class)
public class PassengerTest {
    /**
     * MOBILE is the guest's number and the key for fetching its OTP from the server; SENIOR_CARD
     * is a 14-character card number that the server checks.
     */
    private static final String MOBILE = "9123456789", SENIOR_CARD = "RJ140000000001";

    @Before
    public void start() throws Exception {
        Screens.startServer();
    }

    @After
    public void stop() {
        RsrtcServer.stop();
    }

    /** The list is the placeholder, then the server's concessions for the age: MCT (all), STD (5-25), CT (60+). */
    private static int selectedConcession(PassInfo screen) {
        // Reads the selected position of the first passenger's concession spinner; 0 is the
        // placeholder.
        return ((Spinner) step(screen, BePartnerStepOneFragment.class, R.id.spinner_concession_1)).getSelectedItemPosition();
    }

    private static void loggedIn() {
        // Marks the login check DONE and stores email and mobile, so step zero's next button needs
        // no OTP.
        Sharedpref.savePreferences(RuntimeEnvironment.getApplication(), Sharedpref.LOGINCHECKDONEOTNOT, Sharedpref.DONE);
        Sharedpref.savePreferences(RuntimeEnvironment.getApplication(), "emailid", "ravi@example.com");
        Sharedpref.savePreferences(RuntimeEnvironment.getApplication(), "mobileno", "9876543210");
    }

    /** A guest's passenger screen for seat 5, with no seat held yet: contact typed and sent, the OTP asked for. */
    private static PassInfo guestAskedForOtp() throws Exception {
        // Empty block key, so the later wait sees it filled only once DoTempB holds the seat.
        Globalclass.getInstance().setBlockKey("");
        PassInfo screen = Screens.passengers(5);
        ((EditText) step(screen, BePartnerStepZeroFragment.class, R.id.edtemailid)).setText("guest@example.com");
        ((EditText) step(screen, BePartnerStepZeroFragment.class, R.id.edtMobileNumber)).setText(MOBILE);
        // The OTP field stays hidden until the contact is sent.
        assertFalse(step(screen, BePartnerStepZeroFragment.class, R.id.pinview1).isShown());
        click(step(screen, BePartnerStepZeroFragment.class, R.id.nextBT));
        View otpBlock = step(screen, BePartnerStepZeroFragment.class, R.id.layout_header);
        waitFor("OTP sent", () -> otpBlock.getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Age and gender typed; the concession list for that age loaded. */
    private static void passenger(PassInfo screen, String name, String age, int gender) throws Exception {
        ((EditText) step(screen, BePartnerStepOneFragment.class, R.id.edtName1)).setText(name);
        // The gender argument is the id of the radio button to click, such as R.id.male1.
        click(step(screen, BePartnerStepOneFragment.class, gender));
        ((EditText) step(screen, BePartnerStepOneFragment.class, R.id.edtAge1)).setText(age);
        Spinner concessions = step(screen, BePartnerStepOneFragment.class, R.id.spinner_concession_1);
        // The spinner shows only once the concession list for the typed age has arrived.
        waitFor("concessions", () -> concessions.getVisibility() == View.VISIBLE);
    }

    /** A logged-in user's passenger screen for seat 5 at step one: a man of 65 typed, his concessions loaded. */
    private static PassInfo seniorAtStepOne() throws Exception {
        loggedIn();
        PassInfo screen = Screens.passengers(5);
        // Logged in, next moves straight to step one without an OTP.
        click(step(screen, BePartnerStepZeroFragment.class, R.id.nextBT));
        passenger(screen, "R Sharma", "65", R.id.male1);
        return screen;
    }

    @Test
    public void guestContactOtpAndSeniorWithCardGoOnToTheBooking() throws Exception {
        PassInfo screen = guestAskedForOtp();
        ((EditText) step(screen, BePartnerStepZeroFragment.class, R.id.pinview1)).setText(RsrtcServer.lastOtp(MOBILE));
        ViewPager pages = screen.findViewById(R.id.container);
        // Page index 1 is the first passenger step, reached only once the OTP is accepted.
        waitFor("OTP verified", () -> pages.getCurrentItem() == 1);

        passenger(screen, "R Sharma", "65", R.id.male1);
        assertEquals(2, selectedConcession(screen));  // CT
        ((EditText) step(screen, BePartnerStepOneFragment.class, R.id.edtrfid1)).setText(SENIOR_CARD);
        EditText name = step(screen, BePartnerStepOneFragment.class, R.id.edtName1);
        // A valid card replaces the typed name R Sharma with the holder's name from the server.
        waitFor("card checked", () -> name.getText().toString().equals("Ramesh Sharma"));
        click(step(screen, BePartnerStepOneFragment.class, R.id.nextBT));
        Screens.next(screen, DoTempB.class);

        Globalclass g = Globalclass.getInstance();
        // Expected fields joined by spaces: holder's name, age 65, M, seat 5, CT, the card, and
        // rate 30.
        assertEquals("Ramesh Sharma 65 M 5 CT " + SENIOR_CARD + " 30", g.getName() + " " + g.getAge() + " " + g.getGender() + " "
                + g.getSeat1() + " " + g.getConcessionCD_1() + " " + g.getConcessionProof_1() + " " + g.getConcessionRate_1());
        assertEquals("guest@example.com " + MOBILE, g.getEmail() + " " + g.getMobile());
        waitFor("seat held", () -> g.getBlockKey() != null && !g.getBlockKey().isEmpty());  // DoTempB has what it needs
    }

    @Test
    public void otpReplyAfterTheScreenIsRecreatedDoesNotCrash() throws Exception {
        PassInfo screen = guestAskedForOtp();
        ((EditText) step(screen, BePartnerStepZeroFragment.class, R.id.pinview1)).setText(RsrtcServer.lastOtp(MOBILE));
        screen.recreate();  // the check is on its way; its reply finds the old page gone
        // Lets the pending OTP reply run; the test passes if nothing throws.
        Screens.settle();
    }

    @Test
    public void passengerChecksAndConcessionRules() throws Exception {
        loggedIn();
        PassInfo screen = Screens.passengers(5);
        click(step(screen, BePartnerStepZeroFragment.class, R.id.nextBT));  // logged in: no OTP
        ViewPager pages = screen.findViewById(R.id.container);
        assertEquals(1, pages.getCurrentItem());

        click(step(screen, BePartnerStepOneFragment.class, R.id.nextBT));  // no name
        // Next with no name starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        passenger(screen, "Kamal", "20", R.id.male1);  // a card of another concession: refused
        Spinner concessions = step(screen, BePartnerStepOneFragment.class, R.id.spinner_concession_1);
        concessions.setSelection(2);  // STD
        ((EditText) step(screen, BePartnerStepOneFragment.class, R.id.edtrfid1)).setText(SENIOR_CARD);
        TextView eligible = step(screen, BePartnerStepOneFragment.class, R.id.eligibletv);
        // Any text in eligibletv marks the card refused, and next is then hidden.
        waitFor("card refused", () -> eligible.getText().length() > 0);
        assertEquals(View.GONE, step(screen, BePartnerStepOneFragment.class, R.id.nextBT).getVisibility());

        Globalclass.getInstance().setRfid2(SENIOR_CARD);  // a card that another passenger holds
        ((EditText) step(screen, BePartnerStepOneFragment.class, R.id.edtrfid1)).setText(SENIOR_CARD + " ");
        assertEquals("This RFID Number already used", eligible.getText().toString());
        // Clears the second passenger's card so the later steps are not refused.
        Globalclass.getInstance().setRfid2("");

        passenger(screen, "Kamla", "34", R.id.female1);  // a woman: Mahila concession, no card
        assertEquals(1, selectedConcession(screen));  // MCT
        // Selecting MCT also stores its rate, 30, in the singleton.
        assertEquals("30", Globalclass.getInstance().getConcessionRate_1());
        click(step(screen, BePartnerStepOneFragment.class, R.id.nextBT));
        Screens.next(screen, DoTempB.class);
        Globalclass g = Globalclass.getInstance();  // MCT left selected: held with its code and rate, no card
        // Name, age, gender F, code MCT and rate 30 reach the singleton, with no card.
        assertEquals("Kamla 34 F MCT 30", g.getName() + " " + g.getAge() + " " + g.getGender() + " " + g.getConcessionCD_1() + " " + g.getConcessionRate_1());
    }

    @Test
    public void clearingTheAgeWhileConcessionsLoadDoesNotCrash() throws Exception {
        loggedIn();
        PassInfo screen = Screens.passengers(5);
        click(step(screen, BePartnerStepZeroFragment.class, R.id.nextBT));
        click(step(screen, BePartnerStepOneFragment.class, R.id.male1));
        EditText age = step(screen, BePartnerStepOneFragment.class, R.id.edtAge1);
        age.setText("34");
        // The reply for age 34 arrives after the field is empty; settle must not throw.
        age.setText("");  // before the concessions for 34 arrive
        Screens.settle();
    }

    @Test
    public void repliesAfterTheStepIsGoneDoNotCrash() throws Exception {
        PassInfo screen = seniorAtStepOne();
        ((EditText) step(screen, BePartnerStepOneFragment.class, R.id.edtrfid1)).setText(SENIOR_CARD);  // the card check is on its way
        ((EditText) step(screen, BePartnerStepOneFragment.class, R.id.edtAge1)).setText("66");  // and the concessions for 66
        // Recreates the screen while both replies are still pending.
        screen.recreate();
        Screens.settle();
    }

    @Test
    public void aCardAnswerForTextSinceEditedIsNotTaken() throws Exception {
        PassInfo screen = seniorAtStepOne();
        EditText card = step(screen, BePartnerStepOneFragment.class, R.id.edtrfid1);
        card.setText(SENIOR_CARD);
        // Drops the last character, so the reply for all 14 characters no longer matches the field
        // and must be ignored: name, stored card and hidden next stay as they were.
        card.setText(SENIOR_CARD.substring(0, 13));  // before the answer for the whole card comes
        Screens.settle();
        assertEquals("R Sharma", ((EditText) step(screen, BePartnerStepOneFragment.class, R.id.edtName1)).getText().toString());
        assertEquals("", Globalclass.getInstance().getRfid1());
        assertEquals(View.GONE, step(screen, BePartnerStepOneFragment.class, R.id.nextBT).getVisibility());
    }

    @Test
    public void untickingNoConcessionHidesNextWhileTheListLoads() throws Exception {
        loggedIn();
        // Two seats, so step two exists for the second passenger.
        PassInfo screen = Screens.passengers(5, 6);
        click(step(screen, BePartnerStepZeroFragment.class, R.id.nextBT));
        passenger(screen, "Kamal", "30", R.id.male1);
        // Ticking rfid1 lets the first passenger go on without a concession.
        click(step(screen, BePartnerStepOneFragment.class, R.id.rfid1));
        click(step(screen, BePartnerStepOneFragment.class, R.id.nextBT));
        ((EditText) step(screen, BePartnerStepTwoFragment.class, R.id.edtName2)).setText("Mohan");
        click(step(screen, BePartnerStepTwoFragment.class, R.id.male2));
        ((EditText) step(screen, BePartnerStepTwoFragment.class, R.id.edtAge2)).setText("30");
        Spinner concessions = step(screen, BePartnerStepTwoFragment.class, R.id.spinner_concession_2);
        waitFor("concessions", () -> concessions.getVisibility() == View.VISIBLE);
        View rfid = step(screen, BePartnerStepTwoFragment.class, R.id.rfid2), next = step(screen, BePartnerStepTwoFragment.class, R.id.nextBT);
        click(rfid);
        assertEquals(View.VISIBLE, next.getVisibility());
        // A second click unticks the box and fetches the list again; next stays hidden until it
        // loads.
        rfid.performClick();  // the list is fetched again
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void aWomanSwitchedToTransgenderLosesTheMahilaConcession() throws Exception {
        loggedIn();
        PassInfo screen = Screens.passengers(5);
        click(step(screen, BePartnerStepZeroFragment.class, R.id.nextBT));
        passenger(screen, "Kamla", "34", R.id.female1);
        assertEquals("MCT", Globalclass.getInstance().getConcessionCD_1());
        // Switching from female to transgender clears the MCT code and hides next.
        click(step(screen, BePartnerStepOneFragment.class, R.id.trasn1));
        assertEquals("", Globalclass.getInstance().getConcessionCD_1());
        assertEquals(View.GONE, step(screen, BePartnerStepOneFragment.class, R.id.nextBT).getVisibility());
    }

    @Test
    public void sixPassengersEachOnTheirOwnSeat() throws Exception {
        loggedIn();
        PassInfo screen = Screens.passengers(1, 3, 5, 6, 7, 8);
        List<Fragment> steps = screen.getSupportFragmentManager().getFragments();
        // Seven fragments: step zero plus one for each of the six seats.
        assertEquals(7, steps.size());
        click(steps.get(0).getView().findViewById(R.id.nextBT));
        for (int n = 1; n <= 6; n++) {  // passengers 2, 4 and 6 women (Mahila concession, no card), 3 transgender, the others men (no concession)
            View page = steps.get(n).getView();
            // Even n is a woman, so n = 2, 4 and 6.
            boolean woman = n % 2 == 0;
            ((EditText) page.findViewById(id(screen, "edtName" + n))).setText("P" + n);
            // Builds the radio id name from gender and n; for example, n = 3 gives "trasn3" and n
            // = 4 gives "female4".
            click(page.findViewById(id(screen, (woman ? "female" : n == 3 ? "trasn" : "male") + n)));
            ((EditText) page.findViewById(id(screen, "edtAge" + n))).setText("3" + n);
            View concessions = page.findViewById(id(screen, "spinner_concession_" + n));
            waitFor("concessions of passenger " + n, () -> concessions.getVisibility() == View.VISIBLE);
            // Every non-woman ticks the rfid box to go on without a concession.
            if (!woman) click(page.findViewById(id(screen, "rfid" + n)));
            click(page.findViewById(R.id.nextBT));
        }
        Screens.next(screen, DoTempB.class);
        Globalclass g = Globalclass.getInstance();
        // Passengers go to seats 1, 3, 5, 6, 7 and 8 in order; only women carry MCT.
        assertEquals("P1 1 M, P2 3 F MCT, P3 5 T, P4 6 F MCT, P5 7, P6 8 F 36 MCT", g.getName() + " " + g.getSeat1() + " " + g.getGender() + ", "
                + g.getName2() + " " + g.getSeat2() + " " + g.getGender2() + " " + g.getConcessionCD_2() + ", " + g.getName3() + " " + g.getSeat3() + " " + g.getGender3() + ", "
                + g.getName4() + " " + g.getSeat4() + " " + g.getGender4() + " " + g.getConcessionCD_4() + ", " + g.getName5() + " " + g.getSeat5() + ", "
                + g.getName6() + " " + g.getSeat6() + " " + g.getGender6() + " " + g.getAge6() + " " + g.getConcessionCD_6());
    }

    private static int id(PassInfo screen, String name) {
        // Resolves an id by its name at runtime; Android returns 0 when no such id exists, and the
        // lookup of the view then fails.
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }
}
