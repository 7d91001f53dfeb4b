/*
 * Lists the ad networks a channel can be, each with a lowercase name equal to its constant
 * identifier, except Null, whose name is empty. Manager maps a constant to its singleton channel
 * object, and ParesType turns a configuration string into a constant, falling back to Null.
 */
package com.obdetix.goply.letag.ad.channeltype;

import com.obdetix.goply.letag.ad.channeltype.adadmob.OnlineAdMobManager;
import com.obdetix.goply.letag.ad.channeltype.adapplovin.OnlineApplovinManager;
import com.obdetix.goply.letag.ad.channeltype.adfacebook.OnlineFacebookManager;
import com.obdetix.goply.letag.ad.channeltype.adself.SprinkleManager;
import com.obdetix.goply.letag.ad.channeltype.adunity.OnlineUnityManager;
import com.obdetix.goply.letag.ad.channeltype.advungle.OnlineVungleManager;

import java.util.Locale;

public enum  OnlineChannelType {
    Null("")
    ,vungle("vungle")
    ,unity("unity")
    ,sprinkle("sprinkle")
    ,facebook("facebook")
    ,admob("admob")
    ,applovin("applovin")
    ,mintegral("mintegral")
    ,adcolony("adcolony")
    ,mopub("mopub")
    ;

    /**
     * Set only by the constructor; GetName returns it and OnlineChannelManager compares it with
     * the delayed channel names.
     */
    private String _name = "";

    private OnlineChannelType(String name) { _name = name; }

    /**
     * facebook, admob, vungle, unity, sprinkle and applovin have their own managers. Every other
     * constant gets the shared default channel, which reports Null and so a name of "".
     */
    public OnlineBaseChannel Manager() {
        OnlineBaseChannel instance;
        switch (this){
            case facebook:
                instance = OnlineFacebookManager.getInstance();
                break;
            case admob:
                instance= OnlineAdMobManager.getInstance();
                break;
            case vungle:
                instance= OnlineVungleManager.getInstance();
                break;
            case unity:
                instance= OnlineUnityManager.getInstance();
                break;
            case sprinkle:
                instance= SprinkleManager.getInstance();
                break;
            case applovin:
                instance= OnlineApplovinManager.getInstance();
                break;
            default:
                instance= OnlineDefaultChannel.GetInstance();
                break;
        }
        return instance;
    }

    public String GetName(){
        return _name;
    }

    /**
     * Lowercases with Locale.ROOT so the result does not depend on the device locale, then looks
     * up the constant by identifier: AdMob gives admob. An unknown name, a null argument, or Null
     * itself (lowercased to null, which matches no constant) lands in the catch and returns Null.
     */
    public static OnlineChannelType ParesType(String _type_name) {
        OnlineChannelType _type = OnlineChannelType.Null;
        try {
            _type = OnlineChannelType.valueOf(_type_name.toLowerCase(Locale.ROOT));
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return _type;
    }

    public void OnlineChannelTypeError() {

        int m = 0;
        for (int i =0;i<230; i++) {
            m += i;
        }
    }

    public void OnlineChannelTypeSuccess() {
        System.out.println("Hello world!");
    }

    public void OnlineChannelTypeFail() {
        System.out.println("Bonjour tout le monde");

        for (int j = 0;j<20;j++){
            System.out.print("aaaa");
        }
        System.out.println();


    }

    /**
     * Prints the sum of 0 to 19, which is 190.
     */
    public void OnlineChannelTypeShow() {
        int time = 0;
        for (int i=0;i<20;i++){
            time = time + i;
        }
        System.out.println(time);
    }
}
