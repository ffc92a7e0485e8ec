/*
 * Holds one question's text, correct and selected answers and an answered flag through plain
 * getters and setters. Its extractComment works on the string passed to it, not on the stored
 * body.
 */
package com.renvavan.islamicquotes;

public class Question {
	
	
	 private String body;
	 private boolean answered;
	 private String correctanswer;
	 private String selectedanswer;
	

	 public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean getAnswered() {
        return answered;
    }

    public void setCorrectanswer(String correctanswer) {
        this.correctanswer = correctanswer;
    }

    public String getCorrectanswer() {
        return correctanswer;
    }

    public void setSelectedanswer(String selectedanswer) {
        this.selectedanswer = selectedanswer;
    }

    public String getSelectedanswer() {
        return selectedanswer;
    }

    
    // Returns the text between the first '{' and the following '}'.
    public String extractComment(String body) {
        
    	
    	   	
    	// If either brace is absent anywhere, the result is "no comment"; a null body throws here.
    	if(!body.contains("{")){
    		
    		return "no comment";
    	}
    	if(!body.contains("}")){
    		
    		return "no comment";
    	}
    	int open=-1,close=-1;
    	
    	for(int i=0;i<body.length();i++){
    		
    		if(body.charAt(i)=='{'){
    			open=i;
    			break;
    		}
    	}
    	
    	// The search for '}' starts at the '{', so a '}' that appears only earlier leaves close at
    	// -1 and the whole body is returned, e.g. "a}b{c".
    	for(int i=open;i<body.length();i++){
    		
    		if(body.charAt(i)=='}'){
    			close=i;
    			break;
    		}
    	}
    
  	   
    	
    	if(open==-1){return body;}
    	if(close==-1){return body;}
    	
    
    	// Example: "x{hi}y" gives open 1 and close 4, so the result is "hi"; "{}" gives an empty
    	// string.
    	return body.substring(open+1, close);
    		
          }
   
	}
