/*
 * Holds a list of OrderInfo without extending AbResult; the list is null until setItems.
 */
package net.tellador.Job0575.model;

import java.util.List;

public class OrderInfoResult{

	private List<OrderInfo> orderinfo;

	public List<OrderInfo> getItems() {
		return orderinfo;
	}

	public void setItems(List<OrderInfo> orderinfo) {
		this.orderinfo = orderinfo;
	}
	
	
}
