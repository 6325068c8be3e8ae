package com.torrerix.justpay.ServiceList;

// An assigned partner: a contact number as the id, a name and an image, as a category has
public class PProfilePojo extends CategoryList1 {
}
