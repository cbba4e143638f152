/*
 * Gives a desktop window, built from the /interface.xml Thinlet form, that starts and stops
 * periodic downloads of the address entered. The constructor loads the form, opens the frame,
 * reads the graph size and then fills the fields from the shared Preferences singleton. Go starts
 * a Worker thread that calls back into getAddress, appendLog and setStatus. Stop clears the
 * worker's flag and interrupts it. The protected thread field is non-null while a worker runs, and
 * Worker sets it to null when its run ends. doGo uses that field to decide between starting and
 * stopping.
 */
package com.drarivel.thomas.application.webPing;

import com.drarivel.thomas.lib.NetVersion;
import com.drarivel.thomas.lib.thinlet.ThinletPanel;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ImageObserver;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;

import thinlet.FrameLauncher;

/**
 * Provides a GUI to the WebPing application. This class uses Thinlet as it's
 * backend interface componenet.
 * @see thinlet.Thinlet
 */
public class GUI extends ThinletPanel implements Observer, UI {
    public static final int TAB_MAIN = 0;
    public static final int TAB_HISTORY = 1;
    public static final int TAB_ABOUT = 2;
    protected static final String NAME_TABS = "tabs";

    private FrameLauncher thinletFrame = null;
    private Preferences prefs = null;
    /**
     * Cleared by Worker at the end of its run, not by doGo, so a stopped run counts as idle only
     * once the worker thread has left its loop.
     */
    protected Thread thread = null;
    private boolean alive = false;
    private Worker worker = null;
    /**
     * Graph size in pixels, read once from the form; Worker sizes its history to gWidth/2 samples
     * because Data.toImage draws each sample two pixels wide.
     */
    protected int gWidth = 0;
    protected int gHeight = 0;
    protected MediaTracker tracker = null;

    public GUI() {
        this(Preferences.instance());
    }

    public GUI(Preferences prefs) {
        this.prefs = prefs;
        this.prefs.addObserver(this);

        // Must come after prefs is set, because init reads the interval and the address list.
        setDisplay();
    }

    public void appendLog(String m) {
        // The log field is rebuilt as one string on every call, and each message is also written
        // to standard error.
        setLog( getLog() + "\n" + m );
        System.err.println(m);
    }

    public void doInterval() {
        // The field holds seconds and is converted to milliseconds; text that is not a number
        // makes parseInt throw NumberFormatException.
        int i = Integer.parseInt( get("interval") ) * 1000;

        // Keeps the 5000 ms floor that Preferences.setInterval enforces by throwing; for example
        // an entry of 3 becomes 3000, is raised to 5000, and the field is reset to 5.
        if( i < 5000 ) {
            i = 5000;
            set("interval", String.valueOf(i / 1000));
        }

        if(thread != null)
            thread.interrupt();//interrupt current sleep to have the new inteval take
        prefs.setInterval(i);
    }

    public void doTab() {

    }

    public void doGo() {
        String addr = null;

        if(thread == null) {
            addr = get("address");

            // An empty or missing address leaves the button and the thread unchanged.
            if( addr != null && addr.length() > 0 ) {
                appendLog("Starting");
                set("go", "Stop");
                // The worker reads the address again through getAddress when its thread starts,
                // not from addr.
                worker = new Worker(this);
                thread = new Thread(worker, "worker");
                thread.start();
                // Saves the address at the front of the history and then rebuilds the drop list
                // from the updated preferences.
                prefs.addAddress(addr);
                initAddress();
            }
        } else {
            appendLog("Stoping");
            worker.kill();
            // kill clears the loop flag, and the interrupt wakes the worker from its sleep so it
            // sees the flag without waiting out the interval.
            thread.interrupt();
            set("go", "Go");
        }
    }

    private String getFormName() {
        return "/interface.xml";
    }

    private String getLog() {
        return get("log");
    }

    /**
     * Steps a single bit from WIDTH up to ABORT, shifting left each time, and logs once for every
     * bit set in code; for example WIDTH|HEIGHT produces two "Status" lines.
     */
    public boolean _imageUpdate(Image image, int code, int x, int y, int width, int height) {
        // Check image loading status
        for (int mask = ImageObserver.WIDTH; mask <= ImageObserver.ABORT; mask <<= 1) {
            switch (mask & code) {
            case ImageObserver.WIDTH:
            case ImageObserver.HEIGHT:
            case ImageObserver.PROPERTIES:
            case ImageObserver.SOMEBITS:
            case ImageObserver.FRAMEBITS:
            case ImageObserver.ALLBITS: {
                appendLog("Status: " + code);
                break;
            }

            case ImageObserver.ERROR: {
                appendLog("Error loading image");
                break;
            }

            case ImageObserver.ABORT: {
                System.out.println("Image can not be loaded");
                break;
            }
            }
        }

        return false;
    }

    /*
     * Initializes the base data once the form is loaded.
     */
    protected void init() {
        set("interval", String.valueOf(prefs.getInterval()/1000));

        // Uses thinletFrame, so init has to run after launchFrame in setDisplay.
        initIcon();
        initAddress();
        CompileTime.instance();
        WebPing app = WebPing.instance();
        NetVersion netVer = app.getNetVersion();
        String currentVer = app.getCompileTime().getVersion();

        // The update message and link are filled only when load returns true.
        if(netVer.load()) {
            set("update", netVer.getVersion().toString() + " is ready for download" );
            set("updateUrl", netVer.getLocation() );
        }
        set("version", "Web Ping " + currentVer);
    }

    private void initAddress() {
        ListIterator iter = prefs.getAddressList();
        Object dropList = find("address");
        Object choice = null;
        String temp = null;
        // Clears the old choices first, so repeated calls do not leave duplicates; empty saved
        // entries are skipped.
        removeAll(dropList);

                while(iter.hasNext()) {
            temp = (String)iter.next();

            if(temp != null && temp.length() > 0) {
                choice = create("choice");
                setString(choice, "text", temp);
                add(dropList, choice);
            }
        }
    }

    private void initIcon() {
        Image img = getIcon("/ico.png");
        // No icon is set if the image cannot be loaded.
        if( img != null)
            thinletFrame.setIconImage(img);
    }

    public String getAddress() {
        return get("address");
    }

    public static void main(String[] argv) {
        // Constructing the GUI opens the window; the tab calls leave the main tab selected last.
        GUI gui = new GUI( Preferences.instance() );
        gui.showLogs();
        gui.showAbout();
        gui.showMain();
    }

    public void setTab(int tab, boolean restore) {
        Object tabs = find(NAME_TABS);

        // The restore argument is not used; only the selected tab index is set.
        setInteger(tabs, "selected", tab);
    }

    public void showPreferences() {
        showPreferences(true);
    }

    public void showPreferences(boolean restore) {
    }

    public void showMain() {
        showMain(true);
    }

    public void showMain(boolean restore) {
        setTab(TAB_MAIN, restore);
    }

    public void showLogs() {
        showLogs(true);
    }

    public void showLogs(boolean restore) {
        setTab(TAB_HISTORY, restore);
    }

    public void showAbout() {
        showAbout(true);
    }

    public void showAbout(boolean restore) {
        setTab(TAB_ABOUT, restore);
    }

    private void setDisplay() {
        String formName = getFormName();

        if( !formName.equals("") ) {
            loadThinletOrDie(formName);
            thinletFrame = launchFrame("main", "Web Ping");
                    Object graph = find("graph");

                    // Read after the form is loaded, since find needs the loaded form.
                    gWidth = getInteger(graph, "width");
                    gHeight = getInteger(graph, "height");
            init();
        }
    }

    /**
     * Called from the worker thread after each successful download; it fills the labels and
     * replaces the graph image with one drawn at gWidth by gHeight.
     */
    public void setStatus(Stat stat, Data data) {
        set("size", String.valueOf(stat.getSize()) );
        set("time", String.valueOf(stat.getDurration()) );
        set("min", String.valueOf( data.getMin() ) );
        set("avg", String.valueOf( data.getAvg() ) );
        set("max", String.valueOf( data.getMax() ) );
        set("cMax", String.valueOf(data.getDataMax()));
        set("cMin", String.valueOf(data.getDataMin()));
        Object graph = find("graph");
        Image img = data.toImage(gWidth, gHeight);
        setIcon(graph, "icon", img);
    }

    public void setLog(String log) {
        set("log", log);
    }

    //Not used at this time
    public void update(Observable o, Object arg) {};
}
