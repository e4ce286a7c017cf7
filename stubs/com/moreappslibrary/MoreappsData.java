// Stands in for com.moreappslibrary.MoreappsData, the maker's own more-apps library, whose code
// and catalog servers can't be had. Written from the app's callers: it fetches a catalog XML,
// keeps each field of every app in a list in catalog order, and saves the icons or big banners
// into the app's files dir under the file names that getIcon and getBigBanner1 give.
//
// Catalog format (see stubs/moreapps):
//   <moreapps><app><name/><link/><campaign/><shortdesc/><longdesc/><button/><buttoncolor/>
//   <textcolor/><icon>image URL</icon><bigbanner1>image URL</bigbanner1></app>...</moreapps>
//
// The system property "moreapps.base" (for example file:/path/to/stubs/moreapps, no trailing
// slash) replaces the scheme and host of every URL fetched, catalog and images alike. Without
// it the real address is tried.
package com.moreappslibrary;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public class MoreappsData {

    private Context context;
    private boolean valBool = false;

    private ArrayList<String> appName = new ArrayList<String>();
    private ArrayList<String> icon = new ArrayList<String>();
    private ArrayList<String> iconUrl = new ArrayList<String>();
    private ArrayList<String> appLink = new ArrayList<String>();
    private ArrayList<String> campaignName = new ArrayList<String>();
    private ArrayList<String> shortDescription = new ArrayList<String>();
    private ArrayList<String> longDescription = new ArrayList<String>();
    private ArrayList<String> buttonText = new ArrayList<String>();
    private ArrayList<String> bigBanner1 = new ArrayList<String>();
    private ArrayList<String> bigBanner1Url = new ArrayList<String>();
    private ArrayList<String> installButtonColor = new ArrayList<String>();
    private ArrayList<String> installTextColor = new ArrayList<String>();

    public MoreappsData(Context context) {
        this.context = context;
    }

    /**
     * Fetches and parses the catalog on the calling thread, then downloads the icons when the
     * first flag is 1 and the big banners when the third is 1. The second and fourth flags stand
     * for images no caller asks for. type names the catalog kind ("icon" or "popupbanner") and
     * is not needed here. getVAlBool turns true only if all of it succeeded.
     */
    public void getXMLString(Context context, String url, String type, int icons, int unused2,
                             int bigBanners, int unused4) {
        this.context = context;
        try {
            InputStream in = new URL(local(url)).openStream();
            NodeList apps = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("app");
            in.close();
            for (int i = 0; i < apps.getLength(); i++) {
                Element app = (Element) apps.item(i);
                appName.add(text(app, "name"));
                appLink.add(text(app, "link"));
                campaignName.add(text(app, "campaign"));
                shortDescription.add(text(app, "shortdesc"));
                longDescription.add(text(app, "longdesc"));
                buttonText.add(text(app, "button"));
                installButtonColor.add(text(app, "buttoncolor"));
                installTextColor.add(text(app, "textcolor"));
                iconUrl.add(text(app, "icon"));
                icon.add(fileName(text(app, "icon")));
                bigBanner1Url.add(text(app, "bigbanner1"));
                bigBanner1.add(fileName(text(app, "bigbanner1")));
            }
            if (icons == 1) download(iconUrl, icon);
            if (bigBanners == 1) download(bigBanner1Url, bigBanner1);
            valBool = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getVAlBool() {
        return valBool;
    }

    public ArrayList<String> getAppName() {
        return appName;
    }

    public ArrayList<String> getIcon() {
        return icon;
    }

    public ArrayList<String> getAppLink() {
        return appLink;
    }

    public ArrayList<String> getCampaignName() {
        return campaignName;
    }

    public ArrayList<String> getShortDescription() {
        return shortDescription;
    }

    public ArrayList<String> getLongDescription() {
        return longDescription;
    }

    public ArrayList<String> getButtonText() {
        return buttonText;
    }

    public ArrayList<String> getBigBanner1() {
        return bigBanner1;
    }

    public ArrayList<String> getInstallButtonColor() {
        return installButtonColor;
    }

    public ArrayList<String> getInstallTextColor() {
        return installTextColor;
    }

    /** Downloads the icons ("icon") or the big banners ("popupbanner") again. */
    public void DownloadImageAgain(String type) {
        try {
            if (type.equals("icon")) {
                download(iconUrl, icon);
            } else {
                download(bigBanner1Url, bigBanner1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Nothing runs in the background, so there is nothing left to stop. */
    public void CloseParserMA() {
    }

    private void download(ArrayList<String> urls, ArrayList<String> names) throws IOException {
        byte[] buffer = new byte[8192];
        for (int i = 0; i < urls.size(); i++) {
            InputStream in = new URL(local(urls.get(i))).openStream();
            OutputStream out = new FileOutputStream(new File(context.getFilesDir(), names.get(i)));
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        }
    }

    private static String text(Element app, String tag) {
        return app.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    // The file name is the last part of the image URL's path.
    private static String fileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    // With "moreapps.base" set, its value takes the place of the URL's scheme and host.
    private static String local(String url) throws IOException {
        String base = System.getProperty("moreapps.base");
        return base == null ? url : base + new URL(url).getFile();
    }
}
