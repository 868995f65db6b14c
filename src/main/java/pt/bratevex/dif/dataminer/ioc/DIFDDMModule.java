/*
 * Registers the data miner's user profile, session and dashboard persistence implementations with
 * the IoC binder, so registry lookups of these interfaces resolve to these classes.
 */
package pt.bratevex.dif.dataminer.ioc;

import pt.bratevex.dif.dataminer.definition.DashboardPersistenceNoneImpl;
import pt.bratevex.dif.dataminer.definition.IDashboardPersistence;
import pt.bratevex.dif.dataminer.session.DDMSession;
import pt.bratevex.dif.dataminer.session.DDMUserProfile;
import pt.bratevex.dif.dataminer.session.IDDMSession;
import pt.bratevex.dif.dataminer.session.IDDMUserProfile;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DIFDDMModule implements IIoCModule {

	@Override
	public void configure(IoCBinder ioCBinder) {

		// The profile binding also carries an ID equal to the concrete class's fully qualified
		// name.
		ioCBinder.bind(IDDMUserProfile.class, DDMUserProfile.class).withId(DDMUserProfile.class.getName());
		// DDMSession.getInstance asks the registry for IDDMSession, so this binding decides which
		// class gets initialized per user.
		ioCBinder.bind(IDDMSession.class, DDMSession.class);
		ioCBinder.bind(IDashboardPersistence.class, DashboardPersistenceNoneImpl.class);
	}

}
