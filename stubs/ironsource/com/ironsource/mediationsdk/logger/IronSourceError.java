// Stand-in for IronSource (com.ironsource.mediationsdk.logger): IronSourceError.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
