/*
 * Plain bean that carries one purchase from the game to a channel's pay call, and nothing here
 * checks the fields. ChannelApiTest shows how ChannelApi reads it: an amount of 600 becomes a
 * price of 6.0, and an amount of 1 becomes 0.01.
 */
package com.welvotia.common.model;

// An order from the game; amount is in hundredths of the price unit.
public class JHOrder {
    private String productName;
    private int amount;
    private String orderId;
    private String productId;
    /**
     * Read as JSON. In the tests a reserved key is passed on, an ext of {} gives an empty reserved
     * value, and text that is not JSON gives null.
     */
    private String ext;
    /**
     * The role and server fields feed the payment only until submitGameData reports a role. After
     * that the tests see the role's values in the payment.
     */
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getProductName() { return productName; }

    public void setProductName(String productName) { this.productName = productName; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public String getOrderId() { return orderId; }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }

    public String getExt() { return ext; }

    public void setExt(String ext) { this.ext = ext; }

    public String getRoleId() { return roleId; }

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public String getRoleName() { return roleName; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public String getServerId() { return serverId; }

    public void setServerId(String serverId) { this.serverId = serverId; }

    public String getServerName() { return serverName; }

    public void setServerName(String serverName) { this.serverName = serverName; }
}
