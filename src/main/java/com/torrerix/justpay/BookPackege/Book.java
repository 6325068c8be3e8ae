/*
 * Holds one list row's data as plain strings: GetHotels.parseJsonResponse fills it from one JSON
 * object, and CustomListViewAdapter.getView reads it to fill a row. Every field is a String, so
 * prices and discounts are shown as received and never parsed, and any field left unset stays
 * null.
 */
package com.torrerix.justpay.BookPackege;

public class Book {
	/**
	 * This field receives the JSON "Discount" value, and the adapter shows it as "Discount :
	 * <value>%".
	 */
	private String hotel_name;
	private String hotel_address;
	private  String hotel_status;
	/**
	 * The adapter passes this value to Picasso as the image location for the row.
	 */
	private  String gethotelimg;
	private  String hotel_price;
	private  String hotel_id;
	private  String hotel_reting;
	private  String Hoteleve;
	private  String offer_status;
	/**
	 * Besides being shown, this value is appended to the URL that the adapter's book button sends.
	 */
	private  String PMID_status;

	public String getPMID_status() {
		return PMID_status;
	}

	public void setPMID_status(String PMID_status) {
		this.PMID_status = PMID_status;
	}

	public String getOffer_status() {
		return offer_status;
	}

	public void setOffer_status(String offer_status) {
		this.offer_status = offer_status;
	}

	public String getHoteleve() {
		return Hoteleve;
	}

	public void setHoteleve(String hoteleve) {
		Hoteleve = hoteleve;
	}

	public String getHotel_id() {
		return hotel_id;
	}
	public void setHotel_id(String code) {
		this.hotel_id = code;
	}

	public String getHotel_price() {
		return hotel_price;
	}
	public void setHotel_price(String price) {
		this.hotel_price = price;
	}
	public String getHotel_name() {
		return hotel_name;
	}
	public void setHotel_name(String hotel_co) {
		this.hotel_name = hotel_co;
	}
	public String getHotel_address() {
		return hotel_address;
	}
	public void setHotel_address(String add) {
		this.hotel_address = add;
	}
	public String getHotel_status() {
		return hotel_status;
	}
	public void setHotel_status(String stat) {
		this.hotel_status = stat;
	}

	public String getHotel_reting() {
		return hotel_reting;
	}
	public void setHotel_reting(String reting) {
		this.hotel_reting = reting;
	}

	public String getGethotelimg() {
		return gethotelimg;
	}
	public void setGethotelimg(String hotelImage) {
		this.gethotelimg = hotelImage;
	}
}
