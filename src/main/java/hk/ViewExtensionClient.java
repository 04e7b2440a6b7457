package hk;

import ik.ExtensionClient;

/**
 * X5 client extension for the channel web pages of a news home: routes the core's touch and
 * scroll calls to their {@link ViewCallbackClient}.
 */
public class ViewExtensionClient extends ExtensionClient {

    public ViewExtensionClient(ViewCallbackClient callbackClient) {
        super(callbackClient);
    }
}
