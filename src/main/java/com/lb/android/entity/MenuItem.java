/*
 * Pairs a name string with an int icon value; the sole constructor sets both, and each can be
 * replaced later.
 */
package com.lb.android.entity;

public class MenuItem {
	 private String name = "";
	    private int iconRes = 0;  

	    public MenuItem(String tag,int icon){  
	        name = tag;
	        iconRes = icon;  
	    }  

	    public String getName() {  
	        return name;  
	    }  

	    public void setName(String tag){  
	        name = tag;  
	    }  

	    public int getIconRes(){  
	        return iconRes;  
	    }  

	    public void setIconRes(int res)  
	    {  
	        iconRes = res;  
	    }  

	     @Override  
	    public String toString() {  
	        // Reports the name under the label tag: name "Home" with icon 5 gives "SampleItem
	        // [tag=Home, iconRes=5]".
	        return "SampleItem [tag=" + name + ", iconRes=" + iconRes + "]";  
	    }  
}
