package app.ads;

/**
 * Version of the lite ad SDK, as given by AdSdkInfo.
 */
public final class LiteSdkVersion
{
}
