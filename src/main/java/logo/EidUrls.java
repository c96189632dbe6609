/*
 * Builds the endpoint URLs once, when the class loads, from LogoManager.sLocationValue and the
 * test-environment flag. Each public URL is the chosen host plus a fixed path.
 */
package logo;

import com.jd.sec.LogoManager;

public class EidUrls {
	private static String eidHost;
	private static String eidV2Host;

	public static final String geteidUrl;
	public static final String crlUrl;
	public static final String errorMsgUrl;
	public static final String configUrl;
	public static final String sampleUrl;

	static {
		String urlProtocol = "ht" + "tp" + "://";
		// Locations 2 and 3 each use one regional host for both bases. Any other value falls to
		// the default branch, which is the only one with a separate v2 host.
		switch (LogoManager.sLocationValue) {
		case 2:
			eidHost = DebugConfig.isTestEnvironment() ? (urlProtocol + "eid-ida.intranet.example") : "https://eid-ida.service.example";
			eidV2Host = eidHost;
			break;
		case 3:
			eidHost = DebugConfig.isTestEnvironment() ? (urlProtocol + "eid-th.intranet.example") : "https://eid-th.service.example";
			eidV2Host = eidHost;
			break;
		default:
			eidHost = DebugConfig.isTestEnvironment() ? (urlProtocol + "eid.intranet.example") : "https://eid.service.example";
			eidV2Host = DebugConfig.isTestEnvironment() ? (urlProtocol + "test.eidv2.intranet.example") : "https://eidv2.service.example";
			break;
		}

		// geteid and crl use the v2 base and the others use the v1 base, so the two groups differ
		// only in the default branch.
		geteidUrl = eidV2Host + "/android/v2/geteid.png";
		crlUrl = eidV2Host + "/android/v2/crl.png";
		errorMsgUrl = eidHost + "/android/v2/errormsg.png";
		configUrl = eidHost + "/android/v1/config.png";
		sampleUrl = eidHost + "/android/v1/sample";
	}
}
