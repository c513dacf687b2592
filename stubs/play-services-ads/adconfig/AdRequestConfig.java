// Stand-in for the ad request settings (adconfig.AdRequestConfig): the request agent to send.
package adconfig;

public class AdRequestConfig {
    public String requestAgent;
}
