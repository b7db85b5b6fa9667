package com.pelrivex.item;

import java.util.List;

/**
 * One reward of reward.yml; key is its top-level key there, the id a claim records.
 */
public class items {
    private final String name;
    private final String Material;
    private final String type;
    private final String payType;
    private final int amount;
    private final String startTime;
    private final String endTime;
    private final List<String> lore;
    private final List<String> command;
    private final String key;

    public items(String name, String Material, String type, String payType, int amount, String startTime, String endTime, List<String> lore, List<String> command, String key) {
        this.name = name;
        this.Material = Material;
        this.type = type;
        this.payType = payType;
        this.amount = amount;
        this.startTime = startTime;
        this.endTime = endTime;
        this.lore = lore;
        this.command = command;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getMaterial() {
        return Material;
    }

    public String getType() {
        return type;
    }

    public String getPayType() {
        return payType;
    }

    public int getAmount() {
        return amount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<String> getLore() {
        return lore;
    }

    public List<String> getCommand() {
        return command;
    }

    public String getKey() {
        return key;
    }
}
