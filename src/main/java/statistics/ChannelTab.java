package statistics;

import java.io.Serializable;

/**
 * What the statistics know about one tab or channel page: its foot-nav tool type (null for a
 * plain channel) and, for channel pages, the channel's name and id.
 */
public class ChannelTab implements Serializable {

    private String toolType;
    private String name;
    private String id;

    public ChannelTab(String toolType) {
        this.toolType = toolType;
    }

    public ChannelTab(String toolType, String name, String id) {
        this.toolType = toolType;
        this.name = name;
        this.id = id;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ChannelTab{toolType=" + toolType + ", name=" + name + ", id=" + id + "}";
    }
}
