/*
 * Holds one contact's name, phone and first-letter string, all set through the constructor. The
 * linked GetContactsModel.ContactsListModel stays null until setContactsListModel is called, so
 * readers of getContactsListModel must allow for null.
 */
package com.telvoro.fitness.model;

//选的人员
public class ContactsModel {
    private  String name;//名称
    private  String phone;//电话
    private  String nameLetter;//首拼
    private GetContactsModel.ContactsListModel contactsListModel;

    public ContactsModel(String name, String phone, String nameLetter) {
        this.name = name;
        this.phone = phone;
        this.nameLetter = nameLetter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNameLetter() {
        return nameLetter;
    }

    public void setNameLetter(String nameLetter) {
        this.nameLetter = nameLetter;
    }

    public GetContactsModel.ContactsListModel getContactsListModel() {
        return contactsListModel;
    }

    public void setContactsListModel(GetContactsModel.ContactsListModel contactsListModel) {
        this.contactsListModel = contactsListModel;
    }
}
