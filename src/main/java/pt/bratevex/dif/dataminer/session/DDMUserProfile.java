package pt.bratevex.dif.dataminer.session;

import java.util.ArrayList;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.log.LogLevel;

public class DDMUserProfile extends AbstractDDMUserProfile {
	
	/**
	 * With this constructor the instance ids stay null. Group-restricted areas are then reached
	 * only through direct access.
	 */
	public DDMUserProfile() {
		super();
	}

	/**
	 * Creates the profile with the groups of the logged user as instance IDs
	 * 
	 */
	public DDMUserProfile(IDIFSession session) throws IdentityManagerException {
		super();
		
	   	// The user's group ids are copied into a new list. They stay null when nobody is logged
	   	// in.
	   	setInstanceIDs(session.isLogged() ? new ArrayList<String>(session.getUser().getGroupIDs()) : null);		
	}

	/**
	 * Get the message for the profile #{instanceID} description from the application messages
	 * @param instanceID
	 * @param languageID
	 * @return
	 */
	@Override
	public String getDescription(String instanceID, String languageID) {
		// Reads key "DDMUserProfile.description" from application "ddm". No instance substitution
		// happens, because isAllowUserToSelectInstance is false.
		return getMessageFromApplicationMessages("ddm","description", instanceID, languageID);
	}
	
	@Override
	public String getInstanceIDBusinessDescription(String profileInstanceID) {
        try {
            // Identity manager failures are logged and turned into a null description.
            return  DIFIoCRegistry.getRegistry().getImplementation(IIdentityManager.class).getGroup(profileInstanceID).getName();
        } catch (IdentityManagerException e) {
            (new BusinessException("Error while determining the description for the DDM user profile "+ getID(), e))
                    .addToExceptionContext("DDMUserProfile", this).addToExceptionContext("instanceID", profileInstanceID)
                    .log(LogLevel.ERROR);
        }
        return null;
    }


	/**
	 * Get the message for the profile #{instanceID} name from the application messages
	 * @param instanceID
	 * @param languageID
	 * @return
	 */
	@Override
    public String getName(String instanceID, String languageID) {
		return getMessageFromApplicationMessages("ddm", "name", instanceID, languageID);				
	}
	
    @Override
    public String getProfileInstanceDescriptionOnly(String instanceID, String languageID) {
        // This profile has no separate instance description.
        return null;
    }

    @Override
    public String getProfileNameOnly(String instanceID, String languageID) {
        return getName(instanceID, languageID);
    }

	@Override
	public boolean isAllowUserToSelectInstance() {
		// False here makes message templates be returned without instanceID substitution.
		return false;
	}

}
