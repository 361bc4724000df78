/*
 * Drives the Days screens end to end under Robolectric: starting from the home screen, it goes
 * through the drawer lists, the add, edit, detail and record screens and the label screen, and
 * checks both the widgets and the LitePal rows they write. A loopback HTTP server, started when
 * the class loads, answers every request with one small PNG. ServedApp points the cover_image_url
 * string at that server, so the preset covers fetched at start are served on this machine. Each
 * test seeds rows directly, opens screens with clicks through AppLaunch, and polls with await
 * while idling the main looper, because loads and picture work finish some time after the click.
 */
package com.dradetra.Days;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dradetra.AppLaunch;
import com.dradetra.DataBase.Table_GradientColor;
import com.dradetra.DataBase.Table_Image;
import com.dradetra.DataBase.day.Table_Day;
import com.dradetra.DataBase.day.Table_DayLabel;
import com.dradetra.DataBase.day.Table_DayRecord;
import com.dradetra.DataBase.day.Table_DayRecord_Image;
import com.dradetra.DataBase.day.Table_Link_Day_Label;
import com.dradetra.Days.activity.DayAddActivity;
import com.dradetra.Days.activity.DayDetailActivity;
import com.dradetra.Days.activity.DayEditActivity;
import com.dradetra.Days.activity.DayLabelActivity;
import com.dradetra.Days.activity.DayRecordActivity;
import com.dradetra.Days.activity.DayRecordAddActivity;
import com.dradetra.Days.activity.DayRecordEditActivity;
import com.dradetra.Days.adapter.DayRVAdapter;
import com.dradetra.Days.adapter.RecordImageAdapter;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Days.fragment.Day_image_Fragment;
import com.dradetra.Days.fragment.Days_display_Fragment;
import com.dradetra.MainActivity;
import com.dradetra.MyApplication;
import com.dradetra.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.leinardi.android.speeddial.FabWithLabelView;
import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.sun.net.httpserver.HttpServer;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The Days jobs, each from the app's start; the preset covers come from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DaysJobsTest.ServedApp.class)
public class DaysJobsTest {
    /**
     * One 16 by 16 PNG in a single colour. It is both the body the server sends and the content of
     * every file the pickers return.
     */
    static final byte[] PNG = png();
    /**
     * The server is started once for the whole class, while the class loads, and stays up for
     * every test.
     */
    static final String COVER_URL = serve();
    /**
     * Milliseconds in a day, used to place seeded dates relative to now.
     */
    static final long DAY = 86_400_000L;

    static byte[] png() {
        try {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, 0x2E7D32);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            // Any failure here happens during static initialisation, so the whole class fails to
            // load rather than a single test.
            throw new IllegalStateException(e);
        }
    }

    /** Serves the picture for every preset cover address. */
    static String serve() {
        try {
            // Port 0 makes the system choose a free port, and the loopback address keeps the
            // server on this machine; a backlog of 0 takes the system default.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // A context at the root matches every path, so every preset number gets the same
            // picture.
            server.createContext("/", exchange -> {
                // The length is declared before the body is written, so exactly PNG.length bytes
                // must follow; close ends the exchange.
                exchange.sendResponseHeaders(200, PNG.length);
                exchange.getResponseBody().write(PNG);
                exchange.close();
            });
            server.start();
            // The %d is left in place so that String.format(COVER_URL, n) gives the nth preset
            // address, the same way the app fills its own setting.
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/covers/p%d.png";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app with its cover_image_url setting pointed at the server above. */
    public static class ServedApp extends MyApplication {
        /**
         * Created on the first call that has base resources and then reused, so every later call
         * returns the same wrapper.
         */
        private Resources served;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            // While base is still null, null is returned and the wrapper is built on a later call.
            if (served == null && base != null) {
                // The wrapper shares the base's assets, display metrics and configuration, so only
                // the overridden lookup behaves differently.
                served = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only cover_image_url is replaced with the server address; every other id
                        // goes through the normal lookup.
                        return id == R.string.cover_image_url ? COVER_URL : super.getString(id);
                    }
                };
            }
            return served == null ? base : served;
        }
    }

    // A new process starts with empty managers and no remembered click.
    @Before
    public void freshProcess() {
        AppLaunch.freshProcess();
    }

    @After
    public void releaseGlide() {
        // Tears down Glide's shared instance after each test, so the next test does not start with
        // the previous test's instance.
        Glide.tearDown();
    }

    // ---------------------------------------------------------------- helpers

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds of 20 ms, about three seconds. Each round idles the main looper, so
        // work posted to it (adapter updates, dialogs) runs while the background work completes.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppLaunch.idle();
        }
        // Checks once more after the loop, so a condition first met in the last round still
        // passes.
        assertTrue(done.getAsBoolean());
    }

    static DaysActivity openDays() {
        // The home screen is reached through the normal launch, and the click starts the Days
        // screen from it.
        MainActivity home = AppLaunch.startHome();
        home.findViewById(R.id.home_days_button).performClick();
        AppLaunch.idle();
        // AppLaunch.next builds the DaysActivity that home started; the idle above lets the
        // click's start request be recorded first.
        return AppLaunch.next(home, DaysActivity.class);
    }

    /** A day as the add screen stores it; a gradient cover unless a preset picture address is given. */
    static String seedDay(String title, int type, long date, String webCover) throws InterruptedException {
        // The start seeds gradient rows on its own thread, and a gradient cover copies the colours
        // of the first row, so the test waits for at least one row to exist.
        await(() -> !LitePal.findAll(Table_GradientColor.class).isEmpty());
        Day day = new Day();
        day.title = title;
        day.dayType = type;
        day.date = new Date(date);
        // Exactly one kind of cover is set: the first gradient's colours, or the preset's web
        // address.
        if (webCover == null) day.gradientColors = LitePal.findAll(Table_GradientColor.class).get(0).getColors();
        else day.imageUriWeb = webCover;
        Table_Day row = new Table_Day(day);
        // The create time is the key that getByCT and the label links use, and here it is the date
        // in milliseconds, so two days seeded with the same date share one key.
        row.setCreateTime(String.valueOf(date));
        row.save();
        return row.getCreateTime();
    }

    static Day_Label seedLabel(String name, int seq) {
        Table_DayLabel row = new Table_DayLabel(name);
        // The create time is a fixed base plus seq, so labels seeded with different seq values get
        // different keys. showLabel selects a label's drawer entry by this key.
        row.setCreateTime(String.valueOf(1_600_000_000_000L + seq));
        row.setSeq(seq);
        row.save();
        return new Day_Label(row);
    }

    /** Opens 常用标签 and taps the label's entry. */
    static void showLabel(DaysActivity days, Day_Label label) {
        // Label entries are sub items of the common-label item, so the item is expanded first to
        // put the label's entry into the drawer's list before it is selected.
        days.drawer.getExpandableExtension().expand(days.drawer.getPosition(days.commonLabelItem));
        AppLaunch.idle();
        // Selects by identifier, which is the label's create time; true fires the drawer's click
        // listener as a tap would.
        days.drawer.setSelection(Long.parseLong(label.createTime), true);
        AppLaunch.idle();
    }

    static RecyclerView list(DaysActivity days) {
        // Works only while the current fragment is the display fragment; any other fragment makes
        // the cast throw.
        return ((Days_display_Fragment) days.currentFragment).recyclerView;
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Reads only attached children, so the result is what is laid out on screen, not the whole
        // adapter. A null list gives an empty result, which lets await poll before the fragment's
        // list exists.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Children without this id, such as year headers, are skipped.
            if (text != null) out.add(text.getText().toString());
        }
        return out;
    }

    static List<String> titles(DaysActivity days) {
        return texts(list(days), R.id.tv_title);
    }

    /**
     * performIdentifierAction runs the item the way a menu tap does, calling the toolbar's item
     * listener without showing the menu.
     */
    static void menu(Activity activity, int toolbarId, int itemId) {
        ((Toolbar) activity.findViewById(toolbarId)).getMenu().performIdentifierAction(itemId, 0);
        AppLaunch.idle();
    }

    static void speedDial(DaysActivity days, int actionId) {
        // The dial is opened first so its action views exist and are shown. The tap then goes to
        // the action's inner FAB, not to its label.
        days.speedDialView.open();
        AppLaunch.idle();
        ((FabWithLabelView) days.speedDialView.findViewById(actionId)).getFab().performClick();
        AppLaunch.idle();
    }

    /** Types the date into the shown MaterialDatePicker (its text mode) and confirms it. */
    static void pickDate(AppCompatActivity activity, String mmddyyyy) {
        MaterialDatePicker<?> picker = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // If more than one date picker is shown, the last one in the manager's list is used.
            if (fragment instanceof MaterialDatePicker) picker = (MaterialDatePicker<?>) fragment;
        }
        assertNotNull("the date picker is shown", picker);
        Dialog dialog = picker.getDialog();
        // The header toggle switches the picker from the calendar to text input, which accepts a
        // typed date.
        dialog.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
        AppLaunch.idle();
        TextInputLayout input = dialog.findViewById(com.google.android.material.R.id.mtrl_picker_text_input_date);
        input.getEditText().setText(mmddyyyy);
        // Confirm parses the typed text and passes the date to the screen's positive-button
        // listener.
        dialog.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        AppLaunch.idle();
    }

    /**
     * The latest dialog must be an appcompat AlertDialog; its positive button is tapped.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLaunch.idle();
    }

    static void popupOk(String name) {
        // Fills the name field of the label dialog that was shown last, then taps its OK.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.day_label_dialog_name)).setText(name);
        dialog.findViewById(R.id.day_label_dialog_ok).performClick();
        AppLaunch.idle();
    }

    static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar is shown, which lets await tell when one has gone.
        return text == null ? null : text.getText().toString();
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that can return root itself. It returns the first match in child
        // order, or null if nothing matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static File picture(Context context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        // Writes the test PNG into the cache directory, so the pickers and the crop step get a
        // real image file.
        Files.write(file.toPath(), PNG);
        return file;
    }

    static ArrayList<LocalMedia> media(Context context, File... files) {
        ArrayList<LocalMedia> out = new ArrayList<>();
        // Each entry is built from the file path, the same way the picker lists a local image.
        for (File file : files) out.add(LocalMedia.generateLocalMedia(context, file.getPath()));
        return out;
    }

    // ---------------------------------------------------------------- the jobs

    /** The drawer's lists, pull to refresh, the speed dial hiding on scroll. */
    @Test
    public void daysScreenListsDaysByDrawerEntryAndRefreshes() throws Exception {
        // One reading of the clock, so every seeded date is offset from the same instant.
        long now = System.currentTimeMillis();
        // Type 2 is listed under 倒数日 below. The extra hour keeps the day more than 30 whole days
        // away while the test runs, so the count shown stays 30.
        String exam = seedDay("考试", 2, now + 30 * DAY + 3_600_000L, null);
        // 400 days back is shown below as 1 with the unit 年35天, because 400 = 365 + 35.
        seedDay("相识", 1, now - 400 * DAY, null);
        Day_Label work = seedLabel("工作", 1);
        Day examDay = new Day(Table_Day.getByCT(exam));
        examDay.labels.add(work);
        // Links the label to the exam day through the same saveLabels call the screens use.
        examDay.saveLabels();

        DaysActivity days = openDays();
        await(() -> titles(days).size() == 2);
        // Before any drawer selection the first list holds both days and the title is 日子.
        assertEquals("日子", days.toolbar.getTitle().toString());

        // Identifier 3 is the countdown list. It shows only the type-2 day, with 还有 and 30 days
        // left.
        days.drawer.setSelection(3, true);
        await(() -> titles(days).equals(List.of("考试")));
        assertEquals("倒数日", days.toolbar.getTitle().toString());
        assertEquals(List.of("还有"), texts(list(days), R.id.tv_durationState));
        assertEquals(List.of("30"), texts(list(days), R.id.tv_duration));

        // Identifier 2 lists the type-1 day as counted up (已经).
        days.drawer.setSelection(2, true);
        await(() -> titles(days).equals(List.of("相识")));
        assertEquals(List.of("已经"), texts(list(days), R.id.tv_durationState));
        assertEquals(List.of("1"), texts(list(days), R.id.tv_duration));
        assertEquals(List.of("年35天"), texts(list(days), R.id.tv_durationUnit));

        // the visible labels are the drawer's 常用标签; a label's entry lists its days
        assertEquals(1, days.commonLabelItem.getSubItems().size());
        showLabel(days, work);
        await(() -> titles(days).equals(List.of("考试")));
        assertEquals("工作", days.toolbar.getTitle().toString());

        days.drawer.setSelection(1, true);
        await(() -> titles(days).size() == 2);
        // This day is written straight to the table after the list has loaded, so it appears only
        // once the refresh below reloads the list.
        seedDay("新年", 2, now + 60 * DAY, null);
        Days_display_Fragment shown = (Days_display_Fragment) days.currentFragment;
        // autoRefresh calls the refresh layout's listener the same way a pull does.
        shown.refreshLayout.autoRefresh();
        await(() -> titles(days).size() == 3);

        // Scrolling the outer scroll view down hides the speed dial, and scrolling back to the top
        // shows it again.
        days.<androidx.core.widget.NestedScrollView>findViewById(R.id.days_scrollView).scrollTo(0, 300);
        AppLaunch.idle();
        assertFalse(days.speedDialView.isShown());
        days.<androidx.core.widget.NestedScrollView>findViewById(R.id.days_scrollView).scrollTo(0, 0);
        AppLaunch.idle();
        assertTrue(days.speedDialView.isShown());
    }

    /** The toolbar's five styles, saved in share_Days; a card's date and duration toggle. */
    @Test
    public void styleMenuChangesCardsAndIsSaved() throws Exception {
        seedDay("考试", 2, System.currentTimeMillis() + 30 * DAY, null);
        DaysActivity days = openDays();
        await(() -> titles(days).size() == 1);

        // The recommend style stores 10 under DayLayoutStyle in share_Days.
        menu(days, R.id.days_toolbar, R.id.days_menu_layout_style_recommend);
        assertEquals(10, days.getSharedPreferences("share_Days", Context.MODE_PRIVATE).getInt("DayLayoutStyle", 0));
        // With the recommend style the single card is built with item view type 12.
        await(() -> list(days).getChildCount() == 1
                && list(days).getChildViewHolder(list(days).getChildAt(0)).getItemViewType() == 12);
        View card = list(days).getChildAt(0);
        // On this style a tap on the date hides both the date and the duration group, using
        // INVISIBLE so they keep their space.
        card.findViewById(R.id.tv_date).performClick();
        assertEquals(View.INVISIBLE, card.findViewById(R.id.tv_date).getVisibility());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.group_duration).getVisibility());

        // The special theme widget style switches to a grid and view type 32. There a tap on the
        // duration sets the date to GONE and leaves the duration group visible.
        menu(days, R.id.days_toolbar, R.id.days_menu_layout_style_special_theme_widget);
        await(() -> list(days).getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager
                && list(days).getChildCount() == 1
                && list(days).getChildViewHolder(list(days).getChildAt(0)).getItemViewType() == 32);
        View themed = list(days).getChildAt(0);
        themed.findViewById(R.id.tv_duration).performClick();
        assertEquals(View.GONE, themed.findViewById(R.id.tv_date).getVisibility());
        assertEquals(View.VISIBLE, themed.findViewById(R.id.group_duration).getVisibility());

        // The column style stores 40, and its layout manager scrolls horizontally.
        menu(days, R.id.days_toolbar, R.id.days_menu_layout_style_column);
        assertEquals(40, days.getSharedPreferences("share_Days", Context.MODE_PRIVATE).getInt("DayLayoutStyle", 0));
        await(() -> list(days).getLayoutManager().canScrollHorizontally());

        // a Days screen opened later starts in the saved style
        DaysActivity again = openDays();
        await(() -> list(again).getAdapter() != null);
        // The new screen reads the saved value when it builds its adapter.
        assertEquals(40, ((DayRVAdapter) list(again).getAdapter()).layoutStyle);
    }

    /** A countdown from the speed dial with every field, a preset picture cover and a label. */
    @Test
    public void addDayFromSpeedDialSavesItsFieldsLabelAndPresetCover() throws Exception {
        Day_Label work = seedLabel("工作", 1);
        DaysActivity days = openDays();
        // The count-day action opens the add screen already set to 倒数日.
        speedDial(days, R.id.days_speedDialView_actionBar_action_dayAdd_countDay);
        DayAddActivity add = AppLaunch.next(days, DayAddActivity.class);
        assertEquals("倒数日", add.typeText.getText().toString());

        // One chip is built per seeded label; the click selects 工作.
        await(() -> add.chipGroup.getChildCount() == 1);
        add.chipGroup.getChildAt(0).performClick();
        add.nameInput.setText("考试");
        add.remarkInput.setText("期末");
        add.dateAnchor.performClick();
        AppLaunch.idle();
        pickDate(add, "03/15/2030");
        // The add screen shows the picked date in the 2030年 3月 15日 form, with spaces.
        assertEquals("2030年 3月 15日", add.dateText.getText().toString());

        // an anniversary may repeat yearly: the switch shows for it only
        add.findViewById(R.id.day_edit_type_row).performClick();
        // Changing the type to 纪念日 is what makes the reminder switch visible; the repeat menu's
        // show-always item then shows 总是.
        add.typePopup.getMenu().performIdentifierAction(R.id.type_menu_special, 0);
        assertEquals("纪念日", add.typeText.getText().toString());
        assertEquals(View.VISIBLE, add.reminderSwitch.getVisibility());
        add.reminderSwitch.setChecked(true);
        add.repeatAnchor.performClick();
        add.repeatPopup.getMenu().performIdentifierAction(R.id.home_show_always, 0);
        assertEquals("总是", add.remindText.getText().toString());

        // the preset pictures, downloaded at the start, are the cover dialog's second tab
        String preset = String.format(COVER_URL, 3);
        // Waits until the third preset has a local file from the start's download, so its picture
        // can be picked in the dialog.
        await(() -> Table_Image.getByWeb(preset) != null && Table_Image.getByWeb(preset).getLocalUri() != null);
        add.findViewById(R.id.day_edit_cover_row).performClick();
        await(() -> add.coverDialog.viewPager.getAdapter() != null);
        add.coverDialog.tabLayout.getTabAt(1).select();
        AppLaunch.idle();
        Day_image_Fragment images = null;
        for (Fragment fragment : add.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Day_image_Fragment) images = (Day_image_Fragment) fragment;
        }
        Day_image_Fragment shown = images;
        // Needs at least three children so that position 2 exists. Tapping it chooses that picture
        // and closes the dialog.
        await(() -> shown.recyclerView != null && shown.recyclerView.getChildCount() > 2);
        shown.recyclerView.getChildAt(2).performClick();
        AppLaunch.idle();
        assertFalse(add.coverDialog.isShow());

        // Saving writes exactly one row and finishes the screen.
        menu(add, R.id.day_edit_toolbar, R.id.save);
        assertTrue(add.isFinishing());
        List<Table_Day> rows = LitePal.findAll(Table_Day.class);
        assertEquals(1, rows.size());
        Table_Day row = rows.get(0);
        assertEquals("考试", row.getTitle());
        assertEquals("期末", row.getDescribe());
        // The stored type is 1 because the type popup changed the screen from 倒数日 to 纪念日 before
        // saving.
        assertEquals(1, row.getDay_type());
        assertEquals(3, row.getRepeat_type());
        assertEquals(1, row.getShowHome());
        Calendar date = Calendar.getInstance();
        date.setTime(row.getDate());
        assertEquals(List.of(2030, Calendar.MARCH, 15), List.of(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)));
        // The cover is stored as the preset image row's create time, not as its web address.
        assertEquals(Table_Image.getByWeb(preset).getCreateTime(), row.getImage_createTime());
        assertEquals(List.of(work), Table_Day.getLabel(row.getCreateTime()));
        // The Days list behind the add screen shows the new day without a manual refresh.
        await(() -> titles(days).equals(List.of("考试")));
    }

    /** A cover from the album goes through PictureSelector and the crop screen; leaving unsaved deletes it. */
    @Test
    public void albumCoverIsCroppedAndDeletedWhenTheAddIsCancelled() throws Exception {
        DaysActivity days = openDays();
        speedDial(days, R.id.days_speedDialView_actionBar_action_dayAdd_birthday);
        // The birthday action puts day_type 3 in the intent.
        Intent started = shadowOf(days).getNextStartedActivity();
        assertEquals(3, started.getIntExtra("day_type", 0));
        // The add screen is built by hand from that intent so the test holds its controller and
        // can destroy it later.
        ActivityController<DayAddActivity> screen = Robolectric.buildActivity(DayAddActivity.class, started).setup();
        DayAddActivity add = screen.get();
        assertEquals("生日", add.typeText.getText().toString());

        add.findViewById(R.id.day_edit_cover_row).performClick();
        AppLaunch.idle();
        // The cover dialog's OK button starts PictureSelector's activity.
        add.coverDialog.findViewById(R.id.day_cover_btn_ok).performClick();
        AppLaunch.idle();
        Intent album = shadowOf(add).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), album.getComponent().getClassName());
        // The read-images permission is granted beforehand, so the selector builds its grid
        // without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        PictureSelectorSupporterActivity selector = Robolectric.buildActivity(PictureSelectorSupporterActivity.class, album).setup().get();
        AppLaunch.idle();
        PictureSelectorFragment grid = (PictureSelectorFragment) selector.getSupportFragmentManager().getFragments().get(0);

        // a tap on one picture (single choice, direct return) selects it and hands it to the crop engine
        ArrayList<LocalMedia> picked = media(selector, picture(selector, "photo.png"));
        // Selects the one picture as a tap would, then the old crop path starts the crop activity
        // with an output address.
        grid.confirmSelect(picked.get(0), false);
        assertTrue(grid.checkOldCropValidity());
        grid.onOldCrop(picked);
        Intent crop = shadowOf(selector).getNextStartedActivity();
        assertEquals(com.yalantis.ucrop.UCropActivity.class.getName(), crop.getComponent().getClassName());
        android.net.Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        File cropped = new File(output.getPath());
        assertTrue(cropped.getParent().endsWith("todo/coverImg"));
        Files.write(cropped.toPath(), PNG);
        // The crop result is handed to the selector with the output address, and the selector
        // passes it back to the add screen.
        shadowOf(selector).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // The cover becomes the cropped path, and a Table_Image row is saved for it with a blurred
        // copy on disk.
        await(() -> cropped.getPath().equals(add.day.coverImg));
        assertFalse(add.coverDialog.isShow());
        assertEquals(cropped.getPath(), add.day.imageUriLocal);
        Table_Image saved = Table_Image.getByLocal(cropped.getPath());
        assertNotNull(saved);
        assertTrue(new File(saved.getBlurUri()).exists());

        // back without saving: the picked cover, its blurred copy and its row go
        find(add.findViewById(R.id.day_edit_toolbar), android.widget.ImageButton.class).performClick();
        // The first ImageButton in the toolbar is its navigation button; tapping it finishes the
        // screen without saving.
        assertTrue(add.isFinishing());
        // The unsaved cover is removed as the screen is destroyed, so the controller is run
        // through pause, stop and destroy before the files are checked.
        screen.pause().stop().destroy();
        assertFalse(cropped.exists());
        assertFalse(new File(saved.getBlurUri()).exists());
        assertNull(Table_Image.getByLocal(cropped.getPath()));
        assertTrue(LitePal.findAll(Table_Day.class).isEmpty());
    }

    /** The detail screen counts down live, takes its background and tint from the picture, and goes back. */
    @Test
    public void dayDetailCountsDownUnderItsCoverColours() throws Exception {
        String preset = String.format(COVER_URL, 1);
        DaysActivity days = openDays();
        await(() -> Table_Image.getByWeb(preset) != null && Table_Image.getByWeb(preset).getLocalUri() != null);
        // 400 days plus 3 hours plus 2 minutes ahead is shown as 1 year, 1 month, 5 days and 3
        // hours. The list has already loaded, so the refresh on the next line is needed to show
        // this day.
        seedDay("旅行", 2, System.currentTimeMillis() + 400 * DAY + 3 * 3_600_000L + 120_000L, preset);
        ((Days_display_Fragment) days.currentFragment).refreshLayout.autoRefresh();
        await(() -> titles(days).size() == 1);

        list(days).getChildAt(0).performClick();
        AppLaunch.idle();
        DayDetailActivity detail = AppLaunch.next(days, DayDetailActivity.class);
        assertEquals("旅行", detail.titleView.getText().toString());
        assertEquals("还剩", detail.stateView.getText().toString());
        assertNotNull(detail.countDownTimer);
        // The count fields are filled on the countdown's first tick, so the test waits until the
        // seconds field has text.
        await(() -> detail.secondsView.getText().length() > 0);
        assertEquals("1", detail.yearsView.getText().toString());
        assertEquals("1", detail.monthsView.getText().toString());
        assertEquals("5", detail.daysView.getText().toString());
        assertEquals("3", detail.hoursView.getText().toString());

        // the picture's palette colours the window and the texts
        await(() -> detail.palette != null);
        AppLaunch.idle();
        assertTrue(detail.getWindow().getDecorView().getBackground() instanceof android.graphics.drawable.ColorDrawable);
        // The expected title colour is the dominant swatch. Without one it falls back to the
        // vibrant swatch, and without that to MD3_primary40.
        int tint = detail.palette.getDominantColor(detail.palette.getColorForTarget(
                androidx.palette.graphics.Target.VIBRANT, detail.getResources().getColor(R.color.MD3_primary40)));
        assertEquals(tint, detail.titleView.getCurrentTextColor());

        find(detail.toolbar, android.widget.ImageButton.class).performClick();
        assertTrue(detail.isFinishing());
    }

    /** Edit a day from the detail menu (labels saved, the label's list follows), then delete it. */
    @Test
    public void editDaySavesFieldsAndLabelsThenDeleteRemovesIt() throws Exception {
        Day_Label work = seedLabel("工作", 1);
        seedLabel("生活", 2);
        String exam = seedDay("考试", 2, System.currentTimeMillis() + 30 * DAY, null);
        Day examDay = new Day(Table_Day.getByCT(exam));
        examDay.labels.add(work);
        // Before the edit, the exam day is linked to 工作 only.
        examDay.saveLabels();

        DaysActivity days = openDays();
        showLabel(days, work);
        await(() -> titles(days).equals(List.of("考试")));
        list(days).getChildAt(0).performClick();
        AppLaunch.idle();
        DayDetailActivity detail = AppLaunch.next(days, DayDetailActivity.class);
        menu(detail, R.id.toolbar, R.id.menu_dayDetail_edit);
        DayEditActivity edit = AppLaunch.next(detail, DayEditActivity.class);
        assertEquals("考试", edit.titleInput.getText().toString());
        // Two chips are shown for the two labels, and the linked one (工作) is checked.
        await(() -> edit.chipGroup.getChildCount() == 2);
        assertTrue(((Chip) edit.chipGroup.getChildAt(0)).isChecked());

        // Each click toggles its chip, so 工作 is turned off and 生活 is turned on.
        edit.chipGroup.getChildAt(0).performClick();
        edit.chipGroup.getChildAt(1).performClick();
        edit.titleInput.setText("期末考试");
        edit.noteInput.setText("三楼");
        edit.typeMenuAnchor.performClick();
        edit.typeMenu.getMenu().performIdentifierAction(R.id.menu_dayEdit_typeBirthday, 0);
        edit.repeatMenuAnchor.performClick();
        edit.repeatMenu.getMenu().performIdentifierAction(R.id.menu_dayEdit_showNever, 0);
        menu(edit, R.id.day_edit_toolbar, R.id.menu_dayEdit_save);
        assertTrue(edit.isFinishing());

        Table_Day row = Table_Day.getByCT(exam);
        assertEquals("期末考试", row.getTitle());
        assertEquals("三楼", row.getDescribe());
        // The birthday type is stored as 3, and the show-never choice is stored as showHome -1.
        assertEquals(3, row.getDay_type());
        assertEquals(3, row.getRepeat_type());
        assertEquals(-1, row.getShowHome());
        List<Day_Label> labels = Table_Day.getLabel(exam);
        assertEquals(1, labels.size());
        assertEquals("生活", labels.get(0).name);
        // The detail screen that is still open takes the new title, and the new note as its
        // subtitle.
        assertEquals("期末考试", detail.titleView.getText().toString());
        assertEquals("三楼", detail.toolbar.getSubtitle().toString());
        // the 工作 list behind no longer holds the day
        await(() -> titles(days).isEmpty());

        menu(detail, R.id.toolbar, R.id.menu_dayDetail_delete);
        confirm();
        // Deleting after the confirmation removes the day and also its label links.
        assertNull(Table_Day.getByCT(exam));
        assertTrue(LitePal.findAll(Table_Link_Day_Label.class).isEmpty());
        assertTrue(detail.isFinishing());
    }

    /** Records of a day: add with pictures, the year groups, edit, view the pictures, delete. */
    @Test
    public void dayRecordsAreAddedEditedViewedAndDeleted() throws Exception {
        String exam = seedDay("考试", 2, System.currentTimeMillis() + 30 * DAY, null);
        DaysActivity days = openDays();
        await(() -> titles(days).size() == 1);
        list(days).getChildAt(0).performClick();
        AppLaunch.idle();
        DayDetailActivity detail = AppLaunch.next(days, DayDetailActivity.class);
        menu(detail, R.id.toolbar, R.id.menu_dayDetail_record);
        DayRecordActivity records = AppLaunch.next(detail, DayRecordActivity.class);
        // An adapter on the list shows that the record screen has loaded.
        await(() -> records.recyclerView.getAdapter() != null);

        records.findViewById(R.id.day_record_add).performClick();
        AppLaunch.idle();
        DayRecordAddActivity add = AppLaunch.next(records, DayRecordAddActivity.class);
        add.contentEdit.setText("第一次见面");
        add.dateText.performClick();
        AppLaunch.idle();
        pickDate(add, "05/20/2023");
        // The record screen writes the same kind of date without the spaces the add screen uses.
        assertEquals("2023年5月20日", add.dateText.getText().toString());

        // up to 9 pictures from PictureSelector
        add.imageAdapter.getFooterLayout().getChildAt(0).performClick();
        // The grid's footer button starts PictureSelector with a limit of 9 pictures.
        AppLaunch.idle();
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertEquals(9, SelectorProviders.getInstance().getSelectorConfig().maxSelectNum);
        File first = picture(add, "a.png"), second = picture(add, "b.png"), third = picture(add, "c.png");
        // The results are given to the callback stored in the selector's config, which is how the
        // picker returns its choice.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(media(add, first, second, third));
        AppLaunch.idle();
        RecyclerView grid = add.imageRecyclerView;
        // Three pictures plus the footer make four children. Removing the first picture leaves two
        // in the adapter's data.
        await(() -> grid.getChildCount() == 4);
        ((RecordImageAdapter.VH_Image) grid.getChildViewHolder(grid.getChildAt(0))).removeButton.performClick();
        AppLaunch.idle();
        // Tapping a picture opens PictureSelector's preview activity instead of removing it.
        assertEquals(2, add.imageAdapter.getData().size());
        ((RecordImageAdapter.VH_Image) grid.getChildViewHolder(grid.getChildAt(0))).image.performClick();
        AppLaunch.idle();
        assertEquals(com.luck.picture.lib.basic.PictureSelectorTransparentActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        menu(add, R.id.day_record_edit_toolbar, 2131362403);
        assertTrue(add.isFinishing());

        List<Table_DayRecord> saved = LitePal.findAll(Table_DayRecord.class);
        assertEquals(1, saved.size());
        assertEquals("第一次见面", saved.get(0).getContent());
        assertEquals(exam, saved.get(0).getDay_createTime());
        List<String> paths = new ArrayList<>();
        for (Table_DayRecord_Image image : LitePal.findAll(Table_DayRecord_Image.class)) paths.add(image.getLocalUri());
        // The image rows follow the grid's order, and the first picture, which was removed, has no
        // row.
        assertEquals(List.of(second.getPath(), third.getPath()), paths);
        // The merged picture is made on its own thread, so the test waits until the row has its
        // path and the file exists.
        await(() -> LitePal.findAll(Table_DayRecord.class).get(0).getMergeImgUri() != null
                && new File(LitePal.findAll(Table_DayRecord.class).get(0).getMergeImgUri()).exists());
        // The list groups records by year: a 2023年 header, then the record card with its text and
        // the count 共2张.
        await(() -> texts(records.recyclerView, R.id.tv_year).equals(List.of("2023年"))
                && texts(records.recyclerView, R.id.tv_describe).equals(List.of("第一次见面")));
        assertEquals(List.of("共2张"), texts(records.recyclerView, R.id.tv_count));

        // a tap shows the record's pictures
        records.recyclerView.getChildAt(1).findViewById(R.id.iv_image).performClick();
        // Child 1 is the record card, because child 0 is the year header.
        AppLaunch.idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals(2, find(preview.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());
        preview.dismiss();

        // long press → 编辑
        records.recyclerView.getChildAt(1).performLongClick(10f, 10f);
        // The long press opens a popup menu in which item 0 is 编辑.
        AppLaunch.idle();
        contextMenuItem(0);
        AppLaunch.idle();
        DayRecordEditActivity edit = AppLaunch.next(records, DayRecordEditActivity.class);
        assertEquals("第一次见面", edit.contentEdit.getText().toString());
        assertEquals(2, edit.imageAdapter.getData().size());
        edit.contentEdit.setText("第一次约会");
        edit.dateText.performClick();
        AppLaunch.idle();
        pickDate(edit, "06/01/2024");
        // both pictures out, so no merged picture is made on its thread
        RecyclerView editGrid = edit.imageRecyclerView;
        // Two pictures plus the footer make three children. Removing index 1 and then index 0
        // empties the grid.
        await(() -> editGrid.getChildCount() == 3);
        ((RecordImageAdapter.VH_Image) editGrid.getChildViewHolder(editGrid.getChildAt(1))).removeButton.performClick();
        AppLaunch.idle();
        ((RecordImageAdapter.VH_Image) editGrid.getChildViewHolder(editGrid.getChildAt(0))).removeButton.performClick();
        AppLaunch.idle();
        menu(edit, R.id.day_record_edit_toolbar, 2131362403);
        Table_DayRecord edited = LitePal.findAll(Table_DayRecord.class).get(0);
        assertEquals("第一次约会", edited.getContent());
        // With no pictures left, the merged address is cleared and every image row is deleted.
        assertNull(edited.getMergeImgUri());
        assertTrue(LitePal.findAll(Table_DayRecord_Image.class).isEmpty());
        await(() -> texts(records.recyclerView, R.id.tv_year).equals(List.of("2024年"))
                && texts(records.recyclerView, R.id.tv_content).equals(List.of("第一次约会")));

        // long press → 删除, confirmed
        records.recyclerView.getChildAt(1).performLongClick(10f, 10f);
        // Item 1 of the same popup is 删除, which asks for confirmation in a dialog.
        AppLaunch.idle();
        contextMenuItem(1);
        AppLaunch.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppLaunch.idle();
        assertTrue(LitePal.findAll(Table_DayRecord.class).isEmpty());
        // With no record left, the list shows no year header either.
        await(() -> records.recyclerView.findViewById(R.id.tv_year) == null);
    }

    /** Rules of saving a new day: a name and a cover are needed; only the lists of its type take it. */
    @Test
    public void newDayNeedsNameAndCoverAndJoinsOnlyItsTypesList() throws Exception {
        seedDay("相识", 1, System.currentTimeMillis() - 400 * DAY, null);
        DaysActivity days = openDays();
        // The anniversary list is shown while the new day is added.
        days.drawer.setSelection(2, true);
        await(() -> titles(days).equals(List.of("相识")));
        speedDial(days, R.id.days_speedDialView_actionBar_action_dayAdd_countDay);
        DayAddActivity add = AppLaunch.next(days, DayAddActivity.class);

        // A name made only of spaces is rejected as empty.
        add.nameInput.setText("  ");
        menu(add, R.id.day_edit_toolbar, R.id.save);
        await(() -> "日子名称不能为空".equals(snackbar(add)));
        // Material holds a Snackbar queued behind a shown one only weakly, so a GC could drop it: let this one go first
        await(() -> snackbar(add) == null);
        add.nameInput.setText("考试");
        menu(add, R.id.day_edit_toolbar, R.id.save);
        // With a name set, the next rule rejects the missing cover; nothing is saved and the
        // screen stays open.
        await(() -> "日子封面不能为空".equals(snackbar(add)));
        assertFalse(add.isFinishing());
        assertEquals(1, LitePal.findAll(Table_Day.class).size());

        add.findViewById(R.id.day_edit_cover_row).performClick();
        await(() -> add.coverDialog.viewPager.getAdapter() != null);
        RecyclerView gradients = add.coverDialog.findViewById(R.id.recycler_view_cover);
        await(() -> gradients.getChildCount() > 0);
        // Tapping the first gradient chooses a gradient cover, so the save goes through.
        gradients.getChildAt(0).performClick();
        menu(add, R.id.day_edit_toolbar, R.id.save);
        assertTrue(add.isFinishing());
        assertEquals(2, LitePal.findAll(Table_Day.class).size());

        // the 纪念日 list shown keeps its one day; 倒数日 has the new one
        AppLaunch.idle();
        // The anniversary list that is shown keeps only its own day.
        assertEquals(List.of("相识"), titles(days));
        days.drawer.setSelection(3, true);
        await(() -> titles(days).equals(List.of("考试")));
    }

    /** Rule: a label's list renames and drops its own rows; a type's list lets go of a day whose type left it. */
    @Test
    public void listsFollowAnEditOrADeleteOfTheirDays() throws Exception {
        Day_Label work = seedLabel("工作", 1);
        String exam = seedDay("考试", 2, System.currentTimeMillis() + 30 * DAY, null);
        Day examDay = new Day(Table_Day.getByCT(exam));
        examDay.labels.add(work);
        examDay.saveLabels();
        // A second countdown day with no label, which stays in the countdown list for the retype
        // check below.
        seedDay("相识", 2, System.currentTimeMillis() + 40 * DAY, null);
        DaysActivity days = openDays();
        showLabel(days, work);
        await(() -> titles(days).equals(List.of("考试")));
        DayDetailActivity detail = openDetail(days);
        DayEditActivity edit = AppLaunch.next(detail, DayEditActivity.class);
        edit.titleInput.setText("期末考试");
        menu(edit, R.id.day_edit_toolbar, R.id.menu_dayEdit_save);
        // The label's list renames its row after the edit is saved.
        await(() -> titles(days).equals(List.of("期末考试")));
        menu(detail, R.id.toolbar, R.id.menu_dayDetail_delete);
        confirm();
        // Deleting the day from the detail screen also removes it from the label's list.
        await(() -> titles(days).isEmpty());

        days.drawer.setSelection(3, true);
        await(() -> titles(days).equals(List.of("相识")));
        DayEditActivity retype = AppLaunch.next(openDetail(days), DayEditActivity.class);
        retype.typeMenuAnchor.performClick();
        // Changing the type to common takes the day out of the countdown list.
        retype.typeMenu.getMenu().performIdentifierAction(R.id.menu_dayEdit_typeCommon, 0);
        menu(retype, R.id.day_edit_toolbar, R.id.menu_dayEdit_save);
        await(() -> titles(days).isEmpty());
    }

    /** Opens the list's first day and its edit screen from the detail menu. */
    static DayDetailActivity openDetail(DaysActivity days) {
        // Opens the detail screen and runs its edit item. The detail screen is returned, and
        // callers fetch the edit screen with AppLaunch.next.
        list(days).getChildAt(0).performClick();
        AppLaunch.idle();
        DayDetailActivity detail = AppLaunch.next(days, DayDetailActivity.class);
        menu(detail, R.id.toolbar, R.id.menu_dayDetail_edit);
        return detail;
    }

    /** Rule: a day edited across now switches its open detail screen between counting down and up. */
    @Test
    public void detailFollowsAnEditAcrossNow() throws Exception {
        String exam = seedDay("考试", 2, System.currentTimeMillis() + 30 * DAY, null);
        DaysActivity days = openDays();
        await(() -> titles(days).size() == 1);
        list(days).getChildAt(0).performClick();
        AppLaunch.idle();
        Intent open = shadowOf(days).getNextStartedActivity();
        // Built by hand from the recorded intent so the test can pause and stop the detail screen
        // while the edit screen covers it.
        ActivityController<DayDetailActivity> screen = Robolectric.buildActivity(DayDetailActivity.class, open).setup();
        DayDetailActivity detail = screen.get();
        assertEquals("还剩", detail.stateView.getText().toString());

        // the edit screen covers the detail while the date moves to last year
        menu(detail, R.id.toolbar, R.id.menu_dayDetail_edit);
        // Pausing and stopping it means the later start and resume run the detail screen's return
        // path, which reloads the day.
        screen.pause().stop();
        DayEditActivity edit = AppLaunch.next(detail, DayEditActivity.class);
        edit.findViewById(R.id.day_edit_date_row).performClick();
        AppLaunch.idle();
        pickDate(edit, "01/02/2020");
        menu(edit, R.id.day_edit_toolbar, R.id.menu_dayEdit_save);
        screen.start().resume();
        AppLaunch.idle();
        // A date in the past switches the screen to 已经: the countdown timer is dropped and the
        // count-up timer runs.
        assertEquals("已经", detail.stateView.getText().toString());
        assertNull(detail.countDownTimer);
        assertTrue(detail.countTimer.running);

        // and back to the future
        menu(detail, R.id.toolbar, R.id.menu_dayDetail_edit);
        screen.pause().stop();
        DayEditActivity again = AppLaunch.next(detail, DayEditActivity.class);
        again.findViewById(R.id.day_edit_date_row).performClick();
        AppLaunch.idle();
        pickDate(again, "01/02/2100");
        menu(again, R.id.day_edit_toolbar, R.id.menu_dayEdit_save);
        screen.start().resume();
        AppLaunch.idle();
        // A date in 2100 switches it back to 还剩: the count-up timer is dropped, and the day shown
        // matches the stored row.
        assertEquals("还剩", detail.stateView.getText().toString());
        assertNull(detail.countTimer);
        assertEquals(Table_Day.getByCT(exam).getDate().getTime(), detail.currentDay.date.getTime());
    }

    /** Taps an item of the context menu that a long press opened. */
    static void contextMenuItem(int position) {
        // The long-press menu is a ListPopupWindow. Its list is clicked with the position given as
        // both the position and the id.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView().performItemClick(null, position, position);
        AppLaunch.idle();
    }

    /** Labels from the drawer: add, rename, hide, reorder, delete; the drawer follows. */
    @Test
    public void labelsAreManagedAndTheDrawerFollows() throws Exception {
        seedLabel("工作", 1);
        DaysActivity days = openDays();
        // Drawer entry 5 opens the label screen.
        days.drawer.setSelection(5, true);
        AppLaunch.idle();
        DayLabelActivity labels = AppLaunch.next(days, DayLabelActivity.class);
        RecyclerView rows = labels.recyclerView;
        await(() -> rows.getChildCount() == 1);

        labels.findViewById(R.id.day_label_add).performClick();
        AppLaunch.idle();
        // The added label goes after the existing one in seq order, and the drawer gains a second
        // sub item.
        popupOk("生活");
        assertEquals(List.of("工作", "生活"), names(Table_DayLabel.getListOrderBySeq()));
        await(() -> texts(rows, R.id.day_label_name).equals(List.of("工作", "生活")));
        assertEquals(2, days.commonLabelItem.getSubItems().size());
        // A day is linked to 生活, the second label, so the delete below can be checked against the
        // label links.
        Day exam = new Day(Table_Day.getByCT(seedDay("考试", 2, System.currentTimeMillis() + 30 * DAY, null)));
        exam.labels.add(new Day_Label(Table_DayLabel.getListOrderBySeq().get(1)));
        exam.saveLabels();

        // Renaming the first label updates the row, the table and the drawer's sub item.
        labelMenu(rows, 0, R.id.day_label_menu_edit);
        popupOk("学习");
        assertEquals(List.of("学习", "生活"), names(Table_DayLabel.getListOrderBySeq()));
        await(() -> texts(rows, R.id.day_label_name).equals(List.of("学习", "生活")));
        assertEquals("学习", ((com.mikepenz.materialdrawer.model.PrimaryDrawerItem) days.commonLabelItem.getSubItems().get(0)).getName().getText());

        // Hiding sets the flag, shows the hidden marker on the row, and removes the label from the
        // drawer's sub items.
        labelMenu(rows, 0, R.id.day_label_menu_hide);
        assertTrue(Table_DayLabel.getListOrderBySeq().get(0).isHide());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.day_label_hidden).getVisibility());
        assertEquals(1, days.commonLabelItem.getSubItems().size());

        // dragging 学习 below 生活 swaps their seq
        labels.adapter.new ItemTouchCallBack(null).onMove(rows, rows.getChildViewHolder(rows.getChildAt(0)), rows.getChildViewHolder(rows.getChildAt(1)));
        AppLaunch.idle();
        assertEquals(List.of("生活", "学习"), names(Table_DayLabel.getListOrderBySeq()));

        // Deleting 生活, now first in order, moves 学习 to seq 1 and removes the day's link to 生活.
        labelMenu(rows, 0, R.id.day_label_menu_delete);
        confirm();
        assertEquals(List.of("学习"), names(Table_DayLabel.getListOrderBySeq()));
        assertEquals(1, Table_DayLabel.getListOrderBySeq().get(0).getSeq());
        assertTrue(Table_Day.getLabel(exam.createTime).isEmpty());
        await(() -> texts(rows, R.id.day_label_name).equals(List.of("学习")));
        // The only label left, 学习, is hidden, so the drawer has no sub items.
        assertEquals(0, days.commonLabelItem.getSubItems().size());
    }

    static List<String> names(List<Table_DayLabel> labels) {
        List<String> out = new ArrayList<>();
        // Keeps the order of the list it is given, which the callers take from seq order.
        for (Table_DayLabel label : labels) out.add(label.getName());
        return out;
    }

    static void labelMenu(RecyclerView rows, int position, int itemId) {
        // The row click comes first; the item is then run through the row's popup menu without
        // showing it.
        rows.getChildAt(position).performClick();
        AppLaunch.idle();
        ((DayLabelActivity.DayLabelRVAdapter.VH_dayLabel) rows.getChildViewHolder(rows.getChildAt(position)))
                .popupMenu.getMenu().performIdentifierAction(itemId, 0);
        AppLaunch.idle();
    }

    /** Turning on the calendar sync without the permission leads to the app's settings page. */
    @Test
    public void calendarSyncWithoutPermissionLeadsToTheSettingsPage() throws Exception {
        DaysActivity days = openDays();
        speedDial(days, R.id.days_speedDialView_actionBar_action_dayAdd_anniversary);
        DayAddActivity add = AppLaunch.next(days, DayAddActivity.class);
        assertEquals("纪念日", add.typeText.getText().toString());

        // Turning the switch on without the calendar permission starts the app's system settings
        // page.
        add.calendarSwitch.setChecked(true);
        AppLaunch.idle();
        Intent settings = shadowOf(add).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Coming back cancelled turns the switch off again.
        shadowOf(add).receiveResult(settings, Activity.RESULT_CANCELED, null);
        AppLaunch.idle();
        assertFalse(add.calendarSwitch.isChecked());

        // The snackbar's action opens the same settings page again, this time for a result.
        add.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        AppLaunch.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult again = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, again.intent.getAction());
        // The data address names the app's own package, so the settings page opens for this app.
        assertEquals("package:com.dradetra", again.intent.getDataString());
        assertEquals(1025, again.requestCode);
    }
}
