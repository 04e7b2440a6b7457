package com.dravator.basic.dao.model.response.subscribe;

/** One tile of the wallet on the HuiZhou me page: its amount, its name and the account's payType (0 for tiles of no account). */
public class WalletBean {
    private final String value;
    private final String name;
    private final int payType;

    public WalletBean(String value, String name, int payType) {
        this.value = value;
        this.name = name;
        this.payType = payType;
    }

    public WalletBean(String value, String name) {
        this(value, name, 0);
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public int getPayType() {
        return payType;
    }
}
